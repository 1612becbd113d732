package com.evdatec.data.dto.api.portalservice.request

import k8.c_2

/**
 * Every payment field is nullable and defaults to null; amount is a Float.
 */
data class PaymentRequest(
    @c_2("amount")
    val amount: Float? = null,
    @c_2("invoiceId")
    val invoiceId: String? = null,
    @c_2("paymentMethodType")
    val paymentMethodType: String? = null,
    @c_2("subscriptionId")
    val subscriptionId: String? = null,
)
