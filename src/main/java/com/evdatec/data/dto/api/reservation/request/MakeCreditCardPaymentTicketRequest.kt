package com.evdatec.data.dto.api.reservation.request

import k8.c_2

/**
 * paymentTicketInfo has no default, so callers must pass it, even as null.
 */
data class MakeCreditCardPaymentTicketRequest(
    @c_2("PaymentTicketInfo")
    val paymentTicketInfo: MakeCreditCardPaymentTicketRequestItem?
)
