package com.evdatec.data.dto.api.portalservice.request

import k8.c_2

/**
 * Extended section; inactive defaults to false and fieldMap to null when omitted.
 */
data class ParkerExtendedSectionRequest(
    @c_2("inactive")
    val inactive: Boolean = false,
    @c_2("fieldMap")
    val fieldMap: ParkerVehiclesRequest? = null,
)
