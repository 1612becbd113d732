package com.evdatec.data.dto.api.subscriptions.request

import k8.c_2

/**
 * All three fields are required, with no defaults to fall back on.
 */
data class LocationSummaryRequest(
    @c_2("id")
    val id: String,
    @c_2("name")
    val name: String,
    @c_2("code")
    val code: String

)
