package com.evdatec.data.dto.api.reservation.request

import k8.c_2

/**
 * cartPaymentUpdateInfo is mutable and counts in equals and hashCode, so changing it changes the
 * hash.
 */
data class MakeGooglePaymentTicketRequestItem(
    @c_2("TicketNumber")
    val ticketNumber: String?,
    @c_2("Token")
    val token: String?,
    @c_2("eDataLocationId")
    val eDataLocationId: String?,
    @c_2("ISOLangCode")
    val isoLangCode: String?,
    @c_2("CouponCode")
    val promoCode: String? = null,
    @c_2("CartPaymentUpdateInfo")
    var cartPaymentUpdateInfo: UpdateCartPaymentInfoRequest? = null
)
