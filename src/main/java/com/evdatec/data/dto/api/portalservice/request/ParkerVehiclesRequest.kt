package com.evdatec.data.dto.api.portalservice.request

import k8.c_2

/**
 * Property name differs from its annotated key "vehicles"; renaming one leaves the other
 * unchanged.
 */
data class ParkerVehiclesRequest(
    @c_2("vehicles")
    val parkerVehicleRequest: ParkerVehicleRequest? = null,
)
