package com.evdatec.data.dto.api.subscriptions.request

import k8.c_2

/**
 * Owner fields are non-null with no defaults; email format is unchecked.
 */
data class RequestOwner(
    @c_2("firstName")
    val firstName: String,
    @c_2("lastName")
    val lastName: String,
    @c_2("email")
    val email: String
)
