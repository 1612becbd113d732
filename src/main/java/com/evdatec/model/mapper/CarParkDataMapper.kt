/*
 * Turns car park domain objects into map cluster items and derives display values from either
 * type: a one-line address, the enabled services, and flags for external season tickets, OPnGO and
 * the westpark brand. The helpers are extension functions, so callers must bring the object's
 * members into scope before using them. They keep no state.
 */
package com.evdatec.model.mapper

import app.util.Mapper
import app.util2.AndroidUtils
import com.evdatec.domain.model.carparkdata.CarPark
import com.evdatec.model.carparkdata.CarParkClusterItem
import com.evdatec.model.carparkdata.CarParkService

object CarParkDataMapper {

    private const val WEST_PARK = "westpark"

    /**
     * Copies each field one to one with no defaults or conversion, so a field added to both types
     * must also be added here.
     */
    val fromCarParkToClusterItem = object : Mapper<CarPark, CarParkClusterItem> {
        override fun map(from: CarPark): CarParkClusterItem = CarParkClusterItem(
            id = from.id,
            siteIdentification = from.siteIdentification,
            grsId = from.grsId,
            reservationsEnabled = from.reservationsEnabled,
            seasonTicketsEnabled = from.seasonTicketsEnabled,
            location = from.location,
            slug = from.slug,
            name = from.name,
            brand = from.brand,
            freeSpaces = from.freeSpaces,
            totalSpaces = from.totalSpaces,
            services = from.services,
            address = from.address,
            currency = from.currency,
            utcOffset = from.utcOffset,
            opngo = from.opngo,
            siteStatus = from.siteStatus,
            siteUsage = from.siteUsage,
            externalSeasonTicketUrl = from.externalSeasonTicketUrl,
            isLatePay = from.isLatePay,
            latePayDays = from.latePayDays
        )
    }


    /**
     * Builds a comma-separated address from the street lines, then city, state, zip code and
     * country, skipping any part that is empty. For example, lines "Unit 2", "" and "High St" with
     * city "Leeds", zip "LS1", and empty state and country give "Unit 2, High St, Leeds, LS1".
     */
    fun CarPark.getCarParkAddress() = StringBuilder().also { builder ->

        val lines = address.lines.iterator()
        // The first line is appended as is, a null one as empty. Later lines are skipped when null or
        // empty, and get a leading separator only when something precedes them.
        if (lines.hasNext()) builder.append(lines.next().orEmpty())
        while (lines.hasNext()) lines.next().let {
            if (it.isNullOrEmpty().not()) {
                if (builder.isNotEmpty()) builder.append(", ")
                builder.append(it)
            }
        }

        // Each part adds a separator only when the builder already has text, so an address with
        // only a city gives no leading ", ".
        if (AndroidUtils.isEmpty(address.city).not()) {
            if (builder.isNotEmpty()) builder.append(", ")
            builder.append(address.city)
        }

        if (AndroidUtils.isEmpty(address.state).not()) {
            if (builder.isNotEmpty()) builder.append(", ")
            builder.append(address.state)
        }

        if (AndroidUtils.isEmpty(address.zipCode).not()) {
            if (builder.isNotEmpty()) builder.append(", ")
            builder.append(address.zipCode)
        }

        if (AndroidUtils.isEmpty(address.country).not()) {
            if (builder.isNotEmpty()) builder.append(", ")
            builder.append(address.country)
        }

    }.toString()

    /**
     * Walks the enum in declaration order, so the result follows that order and not the order of
     * keys in the data.
     */
    fun CarPark.getCarParkServices(): List<CarParkService> {
        val serviceList = ArrayList<CarParkService>()
        enumValues<CarParkService>().forEach { service ->
            if (services?.get(service.fieldName)?.asBoolean == true) {
                serviceList.add(service)
            }
        }
        return serviceList
    }

    fun CarPark.isExternalSeasonTicket() = AndroidUtils.isEmpty(externalSeasonTicketUrl).not()

    fun CarPark.isOPnGOCarPark() = AndroidUtils.isEmpty(opngo).not()

    /**
     * Trimming drops every character up to and including the space, so " WestPark\n" still
     * matches.
     */
    fun CarPark.isWestPark() = brand.trim { it <= ' ' }.equals(WEST_PARK, ignoreCase = true)

    fun CarParkClusterItem.isExternalSeasonTicket() = AndroidUtils.isEmpty(externalSeasonTicketUrl).not()

    fun CarParkClusterItem.isOPnGOCarPark() = AndroidUtils.isEmpty(opngo).not()

    /**
     * A null brand gives null, and null never equals the constant, so the result is false.
     */
    fun CarParkClusterItem.isWestPark() = brand?.trim { it <= ' ' }.equals(WEST_PARK, ignoreCase = true)

}
