package com.evdatec.data.dto.api.subscriptions.response

import k8.c_2

/**
 * All three fields are non-null Strings with no defaults.
 */
data class RequestOwner(
    @c_2("email")
    val email: String,
    @c_2("firstName")
    val firstName: String,
    @c_2("lastName")
    val lastName: String
)
