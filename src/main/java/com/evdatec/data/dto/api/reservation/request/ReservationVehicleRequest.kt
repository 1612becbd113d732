package com.evdatec.data.dto.api.reservation.request

import k8.c_2

/**
 * Every field is mutable with a default, so an empty instance can be filled in later; both ids
 * start at 0.
 */
data class ReservationVehicleRequest(

    @c_2("TAG")
    var tag: String? = null,

    @c_2("STATE")
    var state: String? = null,

    @c_2("ID")
    var id: Long = 0,

    @c_2("COLOR")
    var color: String? = null,

    @c_2("MAKE")
    var make: String? = null,

    @c_2("MODEL")
    var model: String? = null,

    @c_2("VEHID")
    var vehicleId: Long = 0
)
