/*
 * Google payment payload for Gson; promoCode serializes as "CouponCode", and
 * cartPaymentUpdateInfo, the only mutable field, can be set after construction to nest a cart
 * payment update.
 */
package com.evdatec.data.dto.api.reservation.request

import com.google.gson.annotations.SerializedName

data class MakeGooglePaymentTicketRequestItem(
    @SerializedName("TicketNumber")
    val ticketNumber: String?,
    @SerializedName("Token")
    val token: String?,
    @SerializedName("eDataLocationId")
    val eDataLocationId: String?,
    @SerializedName("ISOLangCode")
    val isoLangCode: String?,
    @SerializedName("CouponCode")
    val promoCode: String? = null,
    @SerializedName("CartPaymentUpdateInfo")
    var cartPaymentUpdateInfo: UpdateCartPaymentInfoRequest? = null
)
