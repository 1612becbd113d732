package com.evdatec.data.dto.api.reservation.request

import com.evdatec.data.dto.api.base.BaseRequestBody
import k8.c_2

/**
 * reservationInfoData may be omitted and stays null; the language code goes to the base class
 * during construction.
 */
data class UpdateReservationVehicleDataRequest(
    @c_2("ReservationInfoData")
    val reservationInfoData: UpdatedReservationRequest? = null,

    @c_2("Token")
    val token: String?,

    val iSOLanguageCode: String?
) : BaseRequestBody() {
    init {
        setISOLangCode(iSOLanguageCode)
    }
}
