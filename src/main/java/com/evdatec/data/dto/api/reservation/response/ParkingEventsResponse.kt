/*
 * Gson maps this response to a location's id, name and currency details, plus the list of parking
 * events at that location.
 */
package com.evdatec.data.dto.api.reservation.response

import com.google.gson.annotations.SerializedName

/**
 * Only currencySymbol is declared nullable, so callers must handle a missing symbol.
 */
data class ParkingEventsResponse(
        @SerializedName("LocationId") val locationId: String,
        @SerializedName("LocationName") val locationName: String,
        @SerializedName("CurrencySymbol") val currencySymbol: String?,
        @SerializedName("CurrencyCode") val currencyCode: String,
        @SerializedName("ParkingLocationEvents") val parkingLocationEvents: List<ParkingLocationEventResponse>)
