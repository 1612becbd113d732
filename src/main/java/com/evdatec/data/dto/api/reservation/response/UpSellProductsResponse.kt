package com.evdatec.data.dto.api.reservation.response

import k8.c_2

/**
 * Options carry no currency of their own; read it from this wrapper.
 */
data class UpSellProductsResponse(
    @c_2("CurrencySymbol") val currencySymbol: String?,
    @c_2("CurrencyCode") val currencyCode: String?,
    @c_2("RateUpSellOptions") val rateUpSellOptions: List<UpSellProductResponse>?
)
