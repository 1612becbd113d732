package com.evdatec.data.dto.api.reservation.request

import com.evdatec.data.dto.api.base.BaseRequestBody
import k8.c_2

data class GetReservationReceiptRequest(
        @c_2("ReservationId")
        val reservationId: String? = null,
        @c_2("EmailAddress")
        val email: String? = null,
    val iSOLanguageCode: String?
) : BaseRequestBody() {
    /**
     * Unlike the annotated fields, the language code reaches the base class only through this
     * call.
     */
    init {
        setISOLangCode(iSOLanguageCode)
    }
}
