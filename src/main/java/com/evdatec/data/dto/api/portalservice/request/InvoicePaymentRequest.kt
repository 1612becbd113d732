/*
 * Wraps one payment object under the JSON key paymentRequest.
 */
package com.evdatec.data.dto.api.portalservice.request

import com.google.gson.annotations.SerializedName

data class InvoicePaymentRequest(
    @SerializedName("paymentRequest")
    val paymentRequest: PaymentRequest,
)
