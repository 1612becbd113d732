package com.evdatec.data.dto.api.account.request

import k8.c_2

/**
 * Holds only token, which is non-null and fixed at construction.
 */
data class BaseBiometricRequest(
    @c_2("Token")
    val token: String
)
