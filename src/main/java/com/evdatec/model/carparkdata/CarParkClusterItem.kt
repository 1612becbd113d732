/*
 * A map marker for one car park, built for the Google Maps Android clustering utility. It carries
 * the car park's fields as immutable values. The marker's position comes from the location, its
 * title from the name and its snippet from the brand. The companion's mapper turns a marker back
 * into a CarPark by copying each field across.
 */
package com.evdatec.model.carparkdata

import com.evdatec.domain.model.carparkdata.CarPark
import com.evdatec.domain.model.carparkdata.CarParkAddress
import com.evdatec.domain.model.carparkdata.CarParkSiteStatus
import com.evdatec.domain.model.carparkdata.CarParkSiteUsage
import com.evdatec.domain.model.carparkdata.LatitudeLongitude
import com.google.android.gms.maps.model.LatLng
import com.google.gson.JsonObject
import com.google.maps.android.clustering.ClusterItem

/**
 * A car park as a marker on the map: at its location, titled with its name.
 */
data class CarParkClusterItem(
    val id: String?,
    val siteIdentification: String?,
    val grsId: String?,
    val reservationsEnabled: Boolean,
    val seasonTicketsEnabled: Boolean,
    val location: LatitudeLongitude?,
    val slug: String?,
    val name: String?,
    val brand: String?,
    val freeSpaces: String?,
    val totalSpaces: String?,
    val services: JsonObject?,
    val address: CarParkAddress?,
    val currency: String?,
    val utcOffset: String?,
    val opngo: String?,
    val siteStatus: CarParkSiteStatus?,
    val siteUsage: List<CarParkSiteUsage>?,
    val externalSeasonTicketUrl: String?,
    val isLatePay: Boolean,
    val latePayDays: Int
) : ClusterItem {

    /**
     * A missing location or coordinate becomes 0.0, so a car park with a null location is placed
     * at LatLng(0.0, 0.0).
     */
    override fun getPosition(): LatLng = LatLng(location?.latitude ?: 0.0, location?.longitude ?: 0.0)

    override fun getTitle(): String? = name

    /**
     * The brand is the text shown under the marker's title.
     */
    override fun getSnippet(): String? = brand

    /**
     * Both conditions are needed: reservationsEnabled true with a null grsId gives false.
     */
    val isBookingOnlineEnabled: Boolean get() = reservationsEnabled && grsId != null

    /**
     * An empty string when either the address or its country is null.
     */
    val countryCode: String get() = address?.country.orEmpty()

    companion object {
        /**
         * The car park the marker stands for.
         */
        @JvmStatic
        fun mapFromCarParkClusterItem(item: CarParkClusterItem): CarPark = CarPark().apply {
            // Each constructor field goes to the CarPark field of the same name, so a field added
            // to the item needs a matching line here.
            id = item.id
            siteIdentification = item.siteIdentification
            grsId = item.grsId
            reservationsEnabled = item.reservationsEnabled
            seasonTicketsEnabled = item.seasonTicketsEnabled
            location = item.location
            slug = item.slug
            name = item.name
            brand = item.brand
            freeSpaces = item.freeSpaces
            totalSpaces = item.totalSpaces
            services = item.services
            address = item.address
            currency = item.currency
            utcOffset = item.utcOffset
            opngo = item.opngo
            siteStatus = item.siteStatus
            siteUsage = item.siteUsage
            externalSeasonTicketUrl = item.externalSeasonTicketUrl
            // Late pay is passed through CarPark's setLatePay setter rather than a property
            // assignment.
            setLatePay(item.isLatePay)
            latePayDays = item.latePayDays
        }
    }
}
