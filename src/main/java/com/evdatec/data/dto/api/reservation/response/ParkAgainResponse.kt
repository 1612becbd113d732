package com.evdatec.data.dto.api.reservation.response

import app.util2.CurrencyFormatter
import com.evdatec.data.dto.api.account.response.AccountCardDetailsResponse
import com.evdatec.data.dto.api.account.response.VehicleDetailResponse
import com.google.gson.annotations.SerializedName

/**
 * getParkingProduct throws NoSuchElementException when displayRateList is empty, so at least one
 * rate is expected.
 */
data class ParkAgainResponse(
    @SerializedName("CurrencySymbol") val currencySymbol: String,
    @SerializedName("CurrencyCode") val currencyCode: String,
    @SerializedName("eDataLocationId") val eDataLocationId: String,
    @SerializedName("LastUsedCreditCard") val lastUsedCreditCard: AccountCardDetailsResponse,
    @SerializedName("LastUsedVehicle") val lastUsedVehicle: VehicleDetailResponse,
    @SerializedName("DisplayRateList") val displayRateList: List<DisplayRateResponse>) {

    /**
     * Returns the first element in the [displayRateList] as the parking product
     */
    fun getParkingProduct(): DisplayRateResponse = displayRateList.first()

    /**
     * Overwrites the currency of every rate with the one parsed from currencyCode, so all rates
     * share one currency. An empty list leaves nothing to change.
     */
    fun assignCurrencyToProducts() {
        displayRateList.forEach {
            it.currency = CurrencyFormatter.parseCurrencyCode(currencyCode)
        }
    }

    /**
     * @return true unless the id of the [lastUsedVehicle] is 0
     */
    fun hasVehicle(): Boolean = lastUsedVehicle.id?.let { it != 0L } ?: true

    /**
     * @return true unless the id of the [lastUsedCreditCard] is 0
     */
    fun hasCreditCard(): Boolean = lastUsedCreditCard.id?.let { it != 0L } ?: true
}
