/*
 * Writes the response's parsed currency code into each rate in place, and splits the rates into
 * monthly passes and the rest.
 */
@file:JvmName("GetMultipleRatesResponseKt")

package com.evdatec.data.dto.api.reservation.response

import app.util2.CurrencyFormatter

fun GetMultipleRatesResponse.assignCurrencyToProducts() {
    displayRateList.forEach {
        it.currency =
            CurrencyFormatter.parseCurrencyCode(currencyCode)
    }
}

fun GetMultipleRatesResponse.getMonthlyTickets(): List<DisplayRateResponse> {
    return displayRateList.filter { it.isMonthlyPass }
}

/**
 * Complement of getMonthlyTickets, so each rate lands in exactly one list; both keep list order.
 */
fun GetMultipleRatesResponse.getShorterPeriodTickets(): List<DisplayRateResponse> {
    return displayRateList.filter { !it.isMonthlyPass }
}
