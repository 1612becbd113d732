/*
 * Wraps an AuthTransactionObject under the ReservationInfoData key; the field is null until it is
 * assigned.
 */
package com.evdatec.data.dto.api.reservation.request

import com.google.gson.annotations.SerializedName

data class AuthoriseTransactionRequest(

    @SerializedName("ReservationInfoData")
    var reservationInfoData: AuthTransactionObject? = null
)
