/*
 * Map helpers: bounds geometry that enforces a minimum diagonal, padding extensions on the map,
 * and car park filters. padBounds measures the corner-to-corner distance, enlarges it and passes
 * it to ensureMinimumBounds, which builds a square through boundsAround when the original is
 * smaller. The paired overloads apply identical rules to CarPark and CarParkClusterItem.
 */
package com.evdatec.ui.map

import android.location.Location
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import app.config.AppConfig
import com.evdatec.domain.model.carparkdata.CarPark
import com.evdatec.model.carparkdata.CarParkClusterItem
import com.evdatec.model.mapper.CarParkDataMapper
import com.google.android.gms.maps.GoogleMap as MapController
import com.google.maps.android.SphericalUtil as SphericalGeometry

object MapBounds {

    /**
     * Square root of 8,000,000, about 2,828, read only through getMaxDistance.
     */
    private val maxDistance: Float = Math.sqrt(8_000_000.0).toFloat()

    private fun isCountryAllowed(
        park: CarPark,
        appConfig: AppConfig
    ): Boolean = appConfig.isSupportedCountry(park.countryCode)

    private fun isCountryAllowed(
        item: CarParkClusterItem,
        appConfig: AppConfig
    ): Boolean = appConfig.isSupportedCountry(item.countryCode)

    private fun boundsAround(center: LatLng, halfDiagonalMeters: Double): LatLngBounds {
        // Offsets the centre by halfDiagonalMeters·√2 at 225° and 45°, so the value acts as half a
        // side of the square; 100 gives corners about 141 m out.
        val sw = SphericalGeometry.computeOffset(center, halfDiagonalMeters * Math.sqrt(2.0), 225.0)
        val ne = SphericalGeometry.computeOffset(center, halfDiagonalMeters * Math.sqrt(2.0), 45.0)
        return LatLngBounds(sw, ne)
    }

    /**
     * && binds before ||, so online booking alone suffices, while season tickets count only if the
     * config also enables them.
     */
    private fun isBookableOrSeasonTicket(park: CarPark, appConfig: AppConfig): Boolean =
        park.isBookingOnlineEnabled || appConfig.isSeasonTicketEnabled && park.isSeasonTicketsEnabled

    private fun isBookableOrSeasonTicket(item: CarParkClusterItem, appConfig: AppConfig): Boolean =
        item.isBookingOnlineEnabled || appConfig.isSeasonTicketEnabled && item.seasonTicketsEnabled

    fun padBounds(latLngBounds: LatLngBounds): LatLngBounds {
        val results = FloatArray(1)
        Location.distanceBetween(
            latLngBounds.northeast.latitude,
            latLngBounds.northeast.longitude,
            latLngBounds.southwest.latitude,
            latLngBounds.southwest.longitude,
            results
        )

        val center = latLngBounds.center
        // ensureMinimumBounds re-measures the same diagonal, so any non-zero one is below this
        // target and gets rebuilt; 2,000 m becomes a square with a 2,200 m diagonal, while a zero
        // diagonal is returned unchanged.
        val badBehaviorDistance = results[0] * 1.1f // +10%

        return ensureMinimumBounds(
            originalBounds = latLngBounds,
            center = center,
            minimumDistance = badBehaviorDistance
        )
    }

    fun ensureMinimumBounds(
        originalBounds: LatLngBounds,
        center: LatLng,
        minimumDistance: Float
    ): LatLngBounds {
        val results = FloatArray(1)
        Location.distanceBetween(
            originalBounds.northeast.latitude,
            originalBounds.northeast.longitude,
            originalBounds.southwest.latitude,
            originalBounds.southwest.longitude,
            results
        )

        return when {
            // Original bounds are at least the minimum - keep them
            results[0] >= minimumDistance -> originalBounds
            // Original bounds are smaller than minimum - create new bounds
            else -> {

                // Dividing by 2√2 cancels the √2 in boundsAround, so each corner sits
                // minimumDistance/2 from the centre; 1,000 gives 353.6, then corners 500 m out and
                // a 1,000 m diagonal, square whatever the original shape.
                val halfDiagonal = minimumDistance / (Math.sqrt(2.0) * 2)
                return boundsAround(center, halfDiagonal)
            }
        }
    }

    /**
     * metersDiameter becomes the half-side, so 500 puts the corners about 707 m from the location.
     */
    fun boundsAroundLocation(location: Location, metersDiameter: Double): LatLngBounds =
        boundsAround(toLatLng(location), metersDiameter)

    fun getMaxDistance(): Float = maxDistance

    fun MapController.resetPadding() = setPadding(0, 0, 0, 0)

    fun MapController.setTopPadding(top: Int) = setPadding(0, top, 0, 0)


    fun isVisibleCarPark(
        carPark: CarPark,
        indigoAppConfig: AppConfig
    ): Boolean = (!with(CarParkDataMapper) { carPark.isOPnGOCarPark() }
            && isCountryAllowed(carPark, indigoAppConfig)
            && isBookableOrSeasonTicket(carPark, indigoAppConfig))

    fun isVisibleCarPark(
        carPark: CarParkClusterItem,
        indigoAppConfig: AppConfig
    ): Boolean = (!with(CarParkDataMapper) { carPark.isOPnGOCarPark() }
            && isCountryAllowed(carPark, indigoAppConfig)
            && isBookableOrSeasonTicket(carPark, indigoAppConfig))

    fun hasGrsId(carPark: CarPark): Boolean =
        carPark.grsId != null

    fun hasGrsId(carPark: CarParkClusterItem): Boolean =
        carPark.grsId != null

    fun toLatLng(location: Location): LatLng = LatLng(location.latitude, location.longitude)
}
