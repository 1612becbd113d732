package com.evdatec.data.dto.api.portalservice.request

import k8.c_2

/**
 * Single vehicle field value; inactive defaults to false and value to null.
 */
data class VehicleFieldMap(
    @c_2("inactive")
    val inactive: Boolean = false,
    @c_2("value")
    val value: String? = null,
)
