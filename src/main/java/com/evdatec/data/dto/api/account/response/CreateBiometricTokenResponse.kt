package com.evdatec.data.dto.api.account.response

import k8.c_2

/**
 * Holds a single non-null token string; no other fields are read.
 */
data class CreateBiometricTokenResponse(
    @c_2("d")
    val token: String
)
