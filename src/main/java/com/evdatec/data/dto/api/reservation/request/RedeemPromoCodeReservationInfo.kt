/*
 * Holds a promo-code redemption request for a reservation, which Gson serializes under upper-case
 * keys such as PRMCODE and TOKEN.
 */
package com.evdatec.data.dto.api.reservation.request

import com.google.gson.annotations.SerializedName

/**
 * Nullable parameters have no defaults, so callers must pass each one, even as null; widget type,
 * SC key and TSN rate fall back to ALL, app and 0.
 */
data class RedeemPromoCodeReservationInfo(
    @SerializedName("WIDGETKEY")
    val widgetKey: String = "",
    @SerializedName("WIDGETTYPE")
    val widgetType: String = "ALL",
    @SerializedName("SCKEY")
    val scKey: String = "app",

    @SerializedName("ISOLANGCODE")
    val iSOLanguageCode: String?,
    @SerializedName("LOC")
    val location: String?,
    @SerializedName("EVENTID")
    val eventId: String = "",
    @SerializedName("RATEID")
    val rateId: String?,
    @SerializedName("TSNRATEID")
    val tsnRateId: Int = 0,
    @SerializedName("FD")
    val dateFrom: String?,
    @SerializedName("TD")
    val dateTo: String?,
    @SerializedName("ACTUALFDATE")
    val actualDateFrom: String?,
    @SerializedName("ACTUALTODATE")
    val actualDateTo: String?,
    @SerializedName("PRMCODE")
    val promoCode: String?,
    @SerializedName("TOKEN")
    val token: String?
)
