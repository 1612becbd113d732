package com.evdatec.data.dto.api.reservation.request

import k8.c_2

/**
 * Both fields default to null, so LanguageRequest() with no arguments is valid.
 */
data class LanguageRequest(
    @c_2("eDataLocationId")
    val eDataLocationId: String? = null,
    @c_2("ISOLanguageCode")
    val iSOLanguageCode: String? = null
)
