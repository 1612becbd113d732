/*
 * Gson maps a time increment's JSON Duration and Display keys onto two nullable strings.
 */
package com.evdatec.data.dto.api.reservation.response

import com.google.gson.annotations.SerializedName

data class TimeIncrementResponse(
    @SerializedName("Duration")
    var duration: String? = null,
    @SerializedName("Display")
    var display: String? = null
)
