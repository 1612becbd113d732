/*
 * Holds a mutable latitude and longitude pair plus a separate internalCoord list.
 */
package com.evdatec.data.dto.api.subscriptions.response

data class LocationResponse(
    var latitude: Double,
    var longitude: Double,
    val internalCoord: List<Double>
) {
    companion object {
        /**
         * Each call builds a new zeroed instance.
         */
        fun empty(): LocationResponse = LocationResponse(0.0, 0.0, emptyList())
    }
}
