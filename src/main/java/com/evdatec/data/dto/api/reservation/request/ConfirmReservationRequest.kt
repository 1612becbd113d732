package com.evdatec.data.dto.api.reservation.request

import com.google.gson.annotations.SerializedName

/**
 * Asks for the confirmation of a reservation once it is paid.
 */
data class ConfirmReservationRequest(
    @SerializedName("ReservationId") var reservationId: String? = null,
    @SerializedName("EmailAddress") var emailAddress: String? = null,
    @SerializedName("ISOLangCode") var isoLangCode: String? = null
)
