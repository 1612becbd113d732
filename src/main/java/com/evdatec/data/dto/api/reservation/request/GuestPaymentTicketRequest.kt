package com.evdatec.data.dto.api.reservation.request

import k8.c_2

/**
 * Wraps one GuestPaymentTicketRequestItem, which may be null.
 */
data class GuestPaymentTicketRequest(
        @c_2("PaymentTicketInfo")
        val paymentTicketInfo: GuestPaymentTicketRequestItem?
)
