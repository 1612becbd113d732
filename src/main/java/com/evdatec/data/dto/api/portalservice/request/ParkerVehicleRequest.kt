package com.evdatec.data.dto.api.portalservice.request

import k8.c_2

/**
 * One vehicle entry; inactive defaults to false and fieldList to null.
 */
data class ParkerVehicleRequest(
    @c_2("inactive")
    val inactive: Boolean = false,
    @c_2("fieldList")
    val fieldList: List<VehicleRequest>? = null,
)
