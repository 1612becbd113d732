/*
 * One event's rate at a location, with amount, currency code and from and to dates all kept as
 * strings.
 */
package com.evdatec.domain.model.event

data class Event(
    val id: String,
    val locationId: String,
    val locationName: String,
    val eventName: String,
    val eventId: Int,
    val rateId: String,
    val rateName: String,
    val amount: String,
    val currencyCode: String,
    val fromDate: String,
    val toDate: String
)
