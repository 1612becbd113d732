package com.evdatec.data.dto.api.reservation.request

import k8.c_2

/**
 * Both fields are non-null, so callers must always supply an id and key value.
 */
data class GetLocationFieldsRequest(
        @c_2("Id")
        val id: String,
        @c_2("KeyValue")
        val keyValue: String
)
