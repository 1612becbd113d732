/*
 * Carries a flat set of location settings as one mutable value object, with only the behavior a
 * Kotlin data class generates.
 */
package com.evdatec.domain.model.reservation

/**
 * All thirty-four properties are required and non-null. Because they are var, changing one also
 * changes equals and hashCode, so a mutated instance stops matching in hash-based collections.
 */
data class LocationDataBindDomainModel(
    var lotFromEmail: String,
    var lotBCC: String,
    var lotEmailSubject: String,
    var lotReservationText: String,
    var name: String,
    var description: String,
    var address1: String,
    var address2: String,
    var city: String,
    var state: String,
    var zip: String,
    var phone: String,
    var fax: String,
    var operationMode: String,
    var url: String,
    var latitude: Double,
    var longitude: Double,
    var hasMonthly: Boolean,
    var region: String,
    var id: Long,
    var locNo: String,
    var defaultWidgetType: String,
    var inActive: Boolean,
    var minuteStep: Int,
    var timeZone: String,
    var timeZoneAbbr: String,
    var timeZoneUTC: String,
    var timeZoneIdentifier: String,
    var defaultCustomerFlow: String,
    var isLatePay: Boolean,
    var latePayDays: Int,
    var merchantId: String,
    var ticketFormat: String,
    var popularRatesExist: Boolean,
)
