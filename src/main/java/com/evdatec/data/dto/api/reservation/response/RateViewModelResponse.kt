/*
 * Holds one rate as Gson maps it from JSON, where event rate, id and name are typed non-null and
 * the descriptions and image may be absent.
 */
package com.evdatec.data.dto.api.reservation.response

import com.google.gson.annotations.SerializedName

data class RateViewModelResponse(
    @SerializedName("EventRate")
    val eventRate: String,
    @SerializedName("RateDescription")
    val rateDescription: String?,
    @SerializedName("RateId")
    val rateId: String,
    @SerializedName("RateImage")
    val rateImage: String?,
    @SerializedName("RateName")
    val rateName: String,
    @SerializedName("RateShortDescription")
    val rateShortDescription: String?,
)
