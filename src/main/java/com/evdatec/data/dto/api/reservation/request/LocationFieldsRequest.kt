package com.evdatec.data.dto.api.reservation.request

import k8.c_2

/**
 * Both fields default to null, so LocationFieldsRequest() with no arguments compiles.
 */
data class LocationFieldsRequest(
    @c_2("Id")
    val id: String? = null,
    @c_2("KeyValue")
    val keyValue: String? = null
)
