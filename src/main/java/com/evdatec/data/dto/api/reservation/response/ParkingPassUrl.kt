package com.evdatec.data.dto.api.reservation.response

import com.google.gson.annotations.SerializedName

/**
 * A link to a parking pass of a reservation.
 */
data class ParkingPassUrl(
    @SerializedName("Url") var parkingPassUrl: String? = null,
    @SerializedName("Type") var type: String? = null
)
