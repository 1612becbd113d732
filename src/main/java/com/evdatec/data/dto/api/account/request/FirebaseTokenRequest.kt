package com.evdatec.data.dto.api.account.request

import k8.c_2

/**
 * A plain class, so equals compares identity, and both fields stay mutable.
 */
class FirebaseTokenRequest (
    @c_2("Token") internal var token: String,
    @c_2("DeviceToken") internal var deviceToken: String
)
