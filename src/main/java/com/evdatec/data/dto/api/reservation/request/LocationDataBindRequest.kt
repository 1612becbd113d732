package com.evdatec.data.dto.api.reservation.request

import k8.c_2

/**
 * SalesChannelKey defaults to "app"; the array field makes equals compare id lists by reference.
 */
data class LocationDataBindRequest(
    @c_2("ClientId")
    val clientId: String? = null,
    @c_2("AccessCode")
    val accessCode: String? = null,
    @c_2("KeyValue")
    val keyValue: String? = null,
    @c_2("SalesChannelKey")
    val salesChannelKey: String = "app",
    @c_2("ArrayeDataLocationId")
    val eDataLocationIdList: Array<String>? = emptyArray(),
)
