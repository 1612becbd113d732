package com.evdatec.data.dto.api.reservation.request

import k8.c_2

/**
 * paymentTicketInfo has no default; callers pass it explicitly, null included.
 */
data class MakeGooglePaymentTicketRequest(
    @c_2("PaymentTicketInfo")
    val paymentTicketInfo: MakeGooglePaymentTicketRequestItem?
)
