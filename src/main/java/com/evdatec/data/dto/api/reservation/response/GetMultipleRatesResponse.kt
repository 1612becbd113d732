/*
 * Carries display rates with their currency and location id; extension functions copy the currency
 * onto each rate and split the rates by pass type.
 */
package com.evdatec.data.dto.api.reservation.response

import com.google.gson.annotations.SerializedName

data class GetMultipleRatesResponse(
    @SerializedName("CurrencySymbol") val currencySymbol: String,
    @SerializedName("CurrencyCode") val currencyCode: String,
    @SerializedName("eDataLocationId") val eDataLocationId: String,
    @SerializedName("DisplayRateList") val displayRateList: List<DisplayRateResponse>
)
