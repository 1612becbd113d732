package com.evdatec.data.dto.api.reservation.request

import k8.c_2

/**
 * Only state and name default to null; the other six arguments are required.
 */
data class VehicleUpdateRequest(
    @c_2("ID")
    val id: Long?,
    @c_2("TAG")
    val tag: String?,
    @c_2("COLOR")
    val color: String?,
    @c_2("MAKE")
    val make: String?,
    @c_2("MODEL")
    val model: String?,
    @c_2("VEHID")
    val vehicleId: Long?,
    @c_2("STATE")
    val state: String? = null,
    @c_2("NAME")
    val name: String? = null
)
