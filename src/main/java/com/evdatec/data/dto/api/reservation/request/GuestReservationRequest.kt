/*
 * Wraps a list of reservation items in one request body, with Is_EComm defaulting to true.
 */
package com.evdatec.data.dto.api.reservation.request

import com.google.gson.annotations.SerializedName

data class GuestReservationRequest(@SerializedName("Is_EComm") var isEComm: Boolean = true,
                                   @SerializedName("ReservationInfoList") var reservationInfoList: List<GuestReservationRequestItem>? = null)
