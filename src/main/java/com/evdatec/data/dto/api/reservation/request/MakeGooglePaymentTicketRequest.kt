/*
 * Wraps one Google payment ticket item under the JSON key "PaymentTicketInfo".
 */
package com.evdatec.data.dto.api.reservation.request

import com.google.gson.annotations.SerializedName

data class MakeGooglePaymentTicketRequest(
    @SerializedName("PaymentTicketInfo")
    val paymentTicketInfo: MakeGooglePaymentTicketRequestItem?
)
