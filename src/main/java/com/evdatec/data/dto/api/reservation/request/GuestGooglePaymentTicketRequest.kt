/*
 * Wraps one guest ticket payment item under the PaymentTicketInfo key, and that item may be null.
 */
package com.evdatec.data.dto.api.reservation.request

import com.google.gson.annotations.SerializedName

data class GuestGooglePaymentTicketRequest(
        @SerializedName("PaymentTicketInfo")
        val paymentTicketInfo: GuestGooglePaymentTicketRequestItem?
)
