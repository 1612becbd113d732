/*
 * Holds the payment details for an invoice or subscription; the amount is a Float, and all four
 * fields are null by default.
 */
package com.evdatec.data.dto.api.portalservice.request

import com.google.gson.annotations.SerializedName

data class PaymentRequest(
    @SerializedName("amount")
    val amount: Float? = null,
    @SerializedName("invoiceId")
    val invoiceId: String? = null,
    @SerializedName("paymentMethodType")
    val paymentMethodType: String? = null,
    @SerializedName("subscriptionId")
    val subscriptionId: String? = null,
)
