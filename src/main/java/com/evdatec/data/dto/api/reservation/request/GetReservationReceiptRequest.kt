/*
 * Gson request body for a reservation receipt, identified by reservation id and email address,
 * both defaulting to null.
 */
package com.evdatec.data.dto.api.reservation.request

import com.evdatec.data.dto.api.base.BaseRequestBody
import com.google.gson.annotations.SerializedName

data class GetReservationReceiptRequest(
        @SerializedName("ReservationId")
        val reservationId: String? = null,
        @SerializedName("EmailAddress")
        val email: String? = null,
    val iSOLanguageCode: String?
) : BaseRequestBody() {
    /**
     * The language code is also handed to the inherited setISOLangCode when the body is
     * constructed.
     */
    init {
        setISOLangCode(iSOLanguageCode)
    }
}
