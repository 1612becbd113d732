package com.evdatec.data.dto.api.reservation.request

import com.evdatec.data.dto.api.base.BaseRequestBody
import k8.c_2

data class GetTimeIncrementsRequest (
	@c_2("eDataLocationId") val eDataLocationId: String? = null,
    val iSOLanguageCode: String?
): BaseRequestBody() {
    /**
     * Passes the nullable language code to the base class during construction.
     */
    init {
        setISOLangCode(iSOLanguageCode)
    }
}
