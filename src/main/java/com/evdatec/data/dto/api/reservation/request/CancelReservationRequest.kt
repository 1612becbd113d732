package com.evdatec.data.dto.api.reservation.request

import com.google.gson.annotations.SerializedName

/**
 * Cancels a reservation of the signed-in account.
 */
data class CancelReservationRequest(
    @SerializedName("ReservationId") var reservationId: String? = null,
    @SerializedName("EmailAddress") var emailAddress: String? = null,
    @SerializedName("Token") var token: String? = null,
    @SerializedName("AccountId") var accountId: String? = null
)
