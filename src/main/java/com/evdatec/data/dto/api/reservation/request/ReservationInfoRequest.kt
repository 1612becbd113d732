/*
 * Holds a reservation info request with token, status, start position and count, and forwards its
 * language code to the base request body.
 */
package com.evdatec.data.dto.api.reservation.request

import com.evdatec.data.dto.api.base.BaseRequestBody
import com.google.gson.annotations.SerializedName

data class ReservationInfoRequest(
    @SerializedName("Token")
    val token: String?,

    @SerializedName("Status")
    var status: String? = null,

    @SerializedName("StartPosition")
    val startPosition: Int = 0,

    @SerializedName("Count")
    var count: Int = 0,

    val iSOLanguageCode: String?
) : BaseRequestBody() {
    /**
     * Runs once the constructor has assigned the properties, so the base body gets the language
     * code as soon as the object exists.
     */
    init {
        setISOLangCode(iSOLanguageCode)
    }
}
