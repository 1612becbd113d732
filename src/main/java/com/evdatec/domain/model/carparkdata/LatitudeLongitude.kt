package com.evdatec.domain.model.carparkdata

import java.io.Serializable

/**
 * A point on the map, in degrees.
 */
data class LatitudeLongitude(
    val latitude: Double,
    val longitude: Double
) : Serializable
