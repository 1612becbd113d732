/*
 * Card payment payload for Gson; every field but promoCode must be passed to the constructor, and
 * promoCode, defaulting to null, serializes as "CouponCode".
 */
package com.evdatec.data.dto.api.reservation.request

import com.google.gson.annotations.SerializedName

data class MakeCreditCardPaymentTicketRequestItem(
    @SerializedName("Token")
    val token: String?,
    @SerializedName("TicketNumber")
    val ticketNumber: String?,
    @SerializedName("CCID")
    val ccid: String?,
    @SerializedName("ISOLangCode")
    val isoLangCode: String?,
    @SerializedName("CouponCode")
    val promoCode: String? = null,
    @SerializedName("eDataLocationId")
    val eDataLocationId: String?
)
