package com.evdatec.data.dto.api.reservation.request

import k8.c_2

/**
 * Only promoCode has a default; skipping it needs named arguments, since eDataLocationId follows
 * it.
 */
data class MakeCreditCardPaymentTicketRequestItem(
    @c_2("Token")
    val token: String?,
    @c_2("TicketNumber")
    val ticketNumber: String?,
    @c_2("CCID")
    val ccid: String?,
    @c_2("ISOLangCode")
    val isoLangCode: String?,
    @c_2("CouponCode")
    val promoCode: String? = null,
    @c_2("eDataLocationId")
    val eDataLocationId: String?
)
