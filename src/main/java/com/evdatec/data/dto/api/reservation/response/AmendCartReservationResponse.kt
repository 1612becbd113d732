package com.evdatec.data.dto.api.reservation.response

import com.google.gson.annotations.SerializedName

/**
 * The answer to a reservation extension; result code 200 means the extension was paid.
 */
data class AmendCartReservationResponse(
    @SerializedName("ResultCode")
    var resultCode: Int? = null
)
