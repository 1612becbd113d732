/*
 * Wraps one card payment ticket item under the JSON key "PaymentTicketInfo" for Gson.
 */
package com.evdatec.data.dto.api.reservation.request

import com.google.gson.annotations.SerializedName

data class MakeCreditCardPaymentTicketRequest(
    @SerializedName("PaymentTicketInfo")
    val paymentTicketInfo: MakeCreditCardPaymentTicketRequestItem?
)
