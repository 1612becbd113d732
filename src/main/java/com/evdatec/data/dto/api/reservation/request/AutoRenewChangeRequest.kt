package com.evdatec.data.dto.api.reservation.request

import com.evdatec.data.dto.api.base.BaseRequestBody

import k8.c_2

data class AutoRenewChangeRequest(

    @c_2("pk")
    val passKey: String?,

    @c_2("ar")
    val autoRenew: Boolean?,

    val isoLanguageCode: String

) : BaseRequestBody() {

    /**
     * Runs during construction, so the base body receives the language code immediately.
     */
    init {
        setISOLangCode(isoLanguageCode)
    }
}
