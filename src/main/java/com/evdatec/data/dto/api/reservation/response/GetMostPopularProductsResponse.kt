/*
 * Carries the most popular display rates with the response's currency code; the list is nullable,
 * so a missing key leaves it null.
 */
package com.evdatec.data.dto.api.reservation.response

import com.google.gson.annotations.SerializedName

data class GetMostPopularProductsResponse(
    @SerializedName("DisplayRateList") val mostPopularProductList: List<DisplayRateResponse>?,
    @SerializedName("CurrencyCode") val currencyCode: String
)
