package com.evdatec.data.dto.api.reservation.request

import k8.c_2

/**
 * Fields with defaults can be left out when building this; the nullable fields have no default, so
 * each must be passed, even as null.
 */
data class RedeemPromoCodeReservationInfo(
    @c_2("WIDGETKEY")
    val widgetKey: String = "",
    @c_2("WIDGETTYPE")
    val widgetType: String = "ALL",
    @c_2("SCKEY")
    val scKey: String = "app",

    @c_2("ISOLANGCODE")
    val iSOLanguageCode: String?,
    @c_2("LOC")
    val location: String?,
    @c_2("EVENTID")
    val eventId: String = "",
    @c_2("RATEID")
    val rateId: String?,
    @c_2("TSNRATEID")
    val tsnRateId: Int = 0,
    @c_2("FD")
    val dateFrom: String?,
    @c_2("TD")
    val dateTo: String?,
    @c_2("ACTUALFDATE")
    val actualDateFrom: String?,
    @c_2("ACTUALTODATE")
    val actualDateTo: String?,
    @c_2("PRMCODE")
    val promoCode: String?,
    @c_2("TOKEN")
    val token: String?
)
