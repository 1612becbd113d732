/*
 * Holds optional updated reservation data and a token for a vehicle-data update; the init block
 * passes the language code to the base request body on construction.
 */
package com.evdatec.data.dto.api.reservation.request

import com.evdatec.data.dto.api.base.BaseRequestBody
import com.google.gson.annotations.SerializedName

data class UpdateReservationVehicleDataRequest(
    @SerializedName("ReservationInfoData")
    val reservationInfoData: UpdatedReservationRequest? = null,

    @SerializedName("Token")
    val token: String?,

    val iSOLanguageCode: String?
) : BaseRequestBody() {
    init {
        setISOLangCode(iSOLanguageCode)
    }
}
