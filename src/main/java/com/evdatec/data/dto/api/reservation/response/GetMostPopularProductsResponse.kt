package com.evdatec.data.dto.api.reservation.response

import k8.c_2

/**
 * The product list may be null, but the currency code may not.
 */
data class GetMostPopularProductsResponse(
    @c_2("DisplayRateList") val mostPopularProductList: List<DisplayRateResponse>?,
    @c_2("CurrencyCode") val currencyCode: String
)
