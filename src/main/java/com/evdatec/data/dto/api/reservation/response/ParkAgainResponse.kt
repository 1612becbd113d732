package com.evdatec.data.dto.api.reservation.response

import app.util2.CurrencyFormatter
import com.evdatec.data.dto.api.account.response.AccountCardDetailsResponse
import com.evdatec.data.dto.api.account.response.VehicleDetailResponse
import k8.c_2

/**
 * getParkingProduct throws NoSuchElementException when displayRateList is empty, so at least one
 * rate is expected.
 */
data class ParkAgainResponse(
    @c_2("CurrencySymbol") val currencySymbol: String,
    @c_2("CurrencyCode") val currencyCode: String,
    @c_2("eDataLocationId") val eDataLocationId: String,
    @c_2("LastUsedCreditCard") val lastUsedCreditCard: AccountCardDetailsResponse,
    @c_2("LastUsedVehicle") val lastUsedVehicle: VehicleDetailResponse,
    @c_2("DisplayRateList") val displayRateList: List<DisplayRateResponse>) {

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
            it.currency = CurrencyFormatter.instance.parseCurrencyCode(currencyCode)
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
