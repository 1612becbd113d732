package com.evdatec.domain.model.reservation

/**
 * A vehicle booked on a reservation.
 */
data class ReservationItemVehicleModel(
    var licensePlate: String? = null,
    var state: String? = null,
    var vehicleIdV3: String? = null,
    var make: String? = null,
    var model: String? = null,
    var color: String? = null,
    var vehicleId: Long? = null,
    var country: String? = null
)
