package com.evdatec.data.dto.api.reservation.response

import k8.c_2

/**
 * currencySymbol may be null here, unlike in ParkAgainResponse, while currencyCode is required.
 */
data class ParkingEventsResponse(
        @c_2("LocationId") val locationId: String,
        @c_2("LocationName") val locationName: String,
        @c_2("CurrencySymbol") val currencySymbol: String?,
        @c_2("CurrencyCode") val currencyCode: String,
        @c_2("ParkingLocationEvents") val parkingLocationEvents: List<ParkingLocationEventResponse>)
