/*
 * Adapts a domain car park into a flat model that subscription screens can place on a clustered
 * Google map and pass around as Serializable. The ClusterItem overrides supply the marker position
 * from the private coordinates, the name as the title and an empty snippet. The companion builds
 * instances from one CarPark or a list.
 */
package com.evdatec.model.subscription

import com.google.maps.android.clustering.ClusterItem
import com.google.android.gms.maps.model.LatLng
import com.evdatec.domain.model.carparkdata.CarPark
import com.evdatec.model.mapper.CarParkDataMapper
import java.io.Serializable

data class SubscriptionCarPark(
    val id: String,
    val number: String,
    val name: String,
    val address: String,
    val price: Double,
    val isBillable: Boolean,
    val isExternalBooking: Boolean?,
    val isInternalBooking: Boolean?,
    val waitListAvailable: Boolean,
    val code: String,
    val freeSpaces: String?,
    val totalSpaces: String?,
    private val lat: Double,
    private val lng: Double,
    var siteIdentification: String?,
    var externalSeasonTicketUrl: String?
) : ClusterItem, Serializable {

    override fun getPosition(): LatLng = LatLng(lat, lng)

    override fun getTitle(): String = name

    override fun getSnippet(): String = ""

    companion object {
        const val PRICE_ZERO = 0.0

        /**
         * The booking flags split on migration. With season tickets enabled, a migrated location
         * gives internal true and external false, and an unmigrated one gives the reverse. With
         * season tickets disabled, both flags are false. Price is always 0.0, waitlist is false
         * and code repeats id.
         */
        fun mapFromCarPark(carPark: CarPark): SubscriptionCarPark = SubscriptionCarPark(
                id = carPark.id,
                number = carPark.grsId,
                name = carPark.name,
                address = with(CarParkDataMapper) { carPark.getCarParkAddress() },
                price = PRICE_ZERO,
                isBillable = carPark.seasonTicketsEnabled,
                isExternalBooking = carPark.seasonTicketsEnabled && !carPark.isMigratedLocation,
                isInternalBooking = carPark.seasonTicketsEnabled && carPark.isMigratedLocation,
                waitListAvailable = false,
                code = carPark.id,
                freeSpaces = carPark.freeSpaces,
                totalSpaces = carPark.totalSpaces,
                lat = carPark.location.latitude,
                lng = carPark.location.longitude,
                siteIdentification = carPark.siteIdentification,
                externalSeasonTicketUrl = carPark.externalSeasonTicketUrl
            )

        /**
         * Maps each car park in input order through the single-item overload. An empty list yields
         * an empty list.
         */
        fun mapFromCarPark(carParks: List<CarPark>): List<SubscriptionCarPark> {
            val list: MutableList<SubscriptionCarPark> = ArrayList(carParks.size)
            carParks.forEach { carPark ->
                list.add(mapFromCarPark(carPark))
            }

            return list
        }
    }
}
