/*
 * Wraps a JSON list of upsell rate options together with one currency symbol and code for the
 * whole list.
 */
package com.evdatec.data.dto.api.reservation.response

import com.google.gson.annotations.SerializedName

data class UpSellProductsResponse(
    @SerializedName("CurrencySymbol") val currencySymbol: String?,
    @SerializedName("CurrencyCode") val currencyCode: String?,
    @SerializedName("RateUpSellOptions") val rateUpSellOptions: List<UpSellProductResponse>?
)
