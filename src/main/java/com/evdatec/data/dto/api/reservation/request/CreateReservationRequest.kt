package com.evdatec.data.dto.api.reservation.request

import com.google.gson.annotations.SerializedName

/**
 * Creates the reservations in a signed-in user's cart.
 */
data class CreateReservationRequest(
    @SerializedName("Token") var token: String? = null,
    @SerializedName("ReservationInfoList") var reservationInfoList: List<ReservationRequestItem>? = null,
    @SerializedName("Is_EComm") var isEComm: Boolean = true
)
