package com.evdatec.data.dto.api.reservation.request

import k8.c_2

/**
 * Both fields are nullable; the vehicle list holds VehicleUpdateRequest entries.
 */
data class UpdatedReservationRequest(
    @c_2("ID")
    val id: String?,
    @c_2("VEHLIST")
    val vehicleList: List<VehicleUpdateRequest>?
)
