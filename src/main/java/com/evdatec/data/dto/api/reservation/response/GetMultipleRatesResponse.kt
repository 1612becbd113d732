package com.evdatec.data.dto.api.reservation.response

import k8.c_2

/**
 * Unlike the popular-products response, every field here is declared non-null.
 */
data class GetMultipleRatesResponse(
    @c_2("CurrencySymbol") val currencySymbol: String,
    @c_2("CurrencyCode") val currencyCode: String,
    @c_2("eDataLocationId") val eDataLocationId: String,
    @c_2("DisplayRateList") val displayRateList: List<DisplayRateResponse>
)
