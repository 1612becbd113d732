package com.evdatec.data.dto.api.reservation.response

import com.google.gson.annotations.SerializedName

/**
 * An event at a car park, with the rates sold for it.
 */
data class ParkingLocationEventResponse(
    @SerializedName("EventId") var eventId: Int,
    @SerializedName("EventName") var eventName: String,
    @SerializedName("FromDate") var fromDate: String,
    @SerializedName("ToDate") var toDate: String,
    @SerializedName("RateViewModel") var rateViewModel: List<RateViewModelResponse>
)
