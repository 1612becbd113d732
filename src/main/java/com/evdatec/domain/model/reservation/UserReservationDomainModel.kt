/*
 * Holds one user's parking reservation as an immutable value, with its permission flags and
 * vehicles, and with the amount and vehicle list kept as display text.
 */
package com.evdatec.domain.model.reservation

import org.threeten.bp.ZonedDateTime as DateTime

/**
 * Times are ThreeTenBP ZonedDateTime values imported under the alias DateTime, so each carries its
 * zone.
 */
data class UserReservationDomainModel(
    val reservationId: String,
    val parkingStatus: ParkingStatus,
    val rateType: RateType,
    val parkingPassLink: String,
    val startDateTime: DateTime,
    val endDateTime: DateTime,
    val isSeasonTicket: Boolean,
    val isAutoRenewable: Boolean,
    val isExtendable: Boolean,
    val isCancelable: Boolean,
    val isShowParkingPass: Boolean,
    val isVehicleEditAllowed: Boolean,
    val filteredVehicles: List<VehicleDomainModel>,
    val rateName: String,
    val location: String,
    val currencyCode: String,
    val amount: String,
    val vehiclesAsCommaSeparatedList: String
)
