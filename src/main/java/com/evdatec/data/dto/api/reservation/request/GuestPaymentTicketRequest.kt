/*
 * Wraps a nullable guest ticket payment item under the PaymentTicketInfo key.
 */
package com.evdatec.data.dto.api.reservation.request

import com.google.gson.annotations.SerializedName

data class GuestPaymentTicketRequest(
        @SerializedName("PaymentTicketInfo")
        val paymentTicketInfo: GuestPaymentTicketRequestItem?
)
