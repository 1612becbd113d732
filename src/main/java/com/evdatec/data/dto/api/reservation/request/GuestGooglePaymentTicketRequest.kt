package com.evdatec.data.dto.api.reservation.request

import k8.c_2

/**
 * Wraps a single guest Google payment item, which may be null.
 */
data class GuestGooglePaymentTicketRequest(
        @c_2("PaymentTicketInfo")
        val paymentTicketInfo: GuestGooglePaymentTicketRequestItem?
)
