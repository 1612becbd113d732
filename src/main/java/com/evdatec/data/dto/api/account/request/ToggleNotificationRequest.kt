package com.evdatec.data.dto.api.account.request

import k8.c_2

/**
 * Both fields are required: the token is non-null and the flag has no default.
 */
class ToggleNotificationRequest(
    @c_2("Token")
    internal var token: String,

    @c_2("EnableNotification")
    internal var enableNotification: Boolean
)
