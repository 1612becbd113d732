package com.evdatec.data.dto.api.reservation.response

import k8.c_2

/**
 * Both fields default to null; duration stays an unparsed string.
 */
data class TimeIncrementResponse(
    @c_2("Duration")
    var duration: String? = null,
    @c_2("Display")
    var display: String? = null
)
