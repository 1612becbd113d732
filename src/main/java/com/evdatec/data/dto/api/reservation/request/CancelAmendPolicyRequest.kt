package com.evdatec.data.dto.api.reservation.request

import com.google.gson.annotations.SerializedName

/**
 * Asks what cancelling or amending a reservation would cost.
 */
data class CancelAmendPolicyRequest(
    @SerializedName("ReservationId") var reservationId: String? = null,
    @SerializedName("EmailAddress") var emailAddress: String? = null,
    @SerializedName("AccountId") var accountId: String? = null
)
