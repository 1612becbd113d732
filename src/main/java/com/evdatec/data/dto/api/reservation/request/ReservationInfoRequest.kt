package com.evdatec.data.dto.api.reservation.request

import com.evdatec.data.dto.api.base.BaseRequestBody
import k8.c_2

/**
 * The language code carries no annotation, unlike the other fields, and is handed to the base
 * class instead.
 */
data class ReservationInfoRequest(
    @c_2("Token")
    val token: String?,

    @c_2("Status")
    var status: String? = null,

    @c_2("StartPosition")
    val startPosition: Int = 0,

    @c_2("Count")
    var count: Int = 0,

    val iSOLanguageCode: String?
) : BaseRequestBody() {
    init {
        setISOLangCode(iSOLanguageCode)
    }
}
