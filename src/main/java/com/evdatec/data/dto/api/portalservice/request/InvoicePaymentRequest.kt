package com.evdatec.data.dto.api.portalservice.request

import k8.c_2

/**
 * Holds exactly one PaymentRequest, which has no default and must be supplied.
 */
data class InvoicePaymentRequest(
    @c_2("paymentRequest")
    val paymentRequest: PaymentRequest,
)
