/*
 * Pairs a total reservation count with a reservation list that defaults to null.
 */
package com.evdatec.data.dto.api.reservation.response

import com.google.gson.annotations.SerializedName

data class ReservationsInfoResponse(
    @SerializedName("TotalCount") var totalCount: Int = 0,
    @SerializedName("Reservations") var reservations: List<ReservationItemResponse>? = null
)
