/*
 * Resolves the event's currencyCode into a Currency through CurrencyFormatter; the result can be
 * null.
 */
package com.evdatec.core.extensions

import com.evdatec.domain.model.event.Event
import java.util.Currency
import app.util2.CurrencyFormatter

fun Event.getCurrency(): Currency? {
    return CurrencyFormatter.parseCurrencyCode(currencyCode)
}
