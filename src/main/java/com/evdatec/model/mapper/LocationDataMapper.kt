/*
 * Converts an Android location into the domain coordinate type, and that into a Google Maps
 * LatLng. Only latitude and longitude are copied, so altitude, accuracy and time are dropped.
 */
package com.evdatec.model.mapper

import android.location.Location
import app.util.Mapper
import com.google.android.gms.maps.model.LatLng
import com.evdatec.domain.model.carparkdata.LatitudeLongitude

object LocationDataMapper {

    val fromLocationToLatitudeLongitude = object : Mapper<Location, LatitudeLongitude> {
        override fun map(from: Location): LatitudeLongitude =
                LatitudeLongitude(from.latitude, from.longitude)
    }

    val fromLatitudeLongitudeToLatLng = object : Mapper<LatitudeLongitude, LatLng> {
        override fun map(from: LatitudeLongitude): LatLng =
                LatLng(from.latitude, from.longitude)
    }

}
