/*
 * Gson request body for a location's time increments, where the location id defaults to null.
 */
package com.evdatec.data.dto.api.reservation.request

import com.evdatec.data.dto.api.base.BaseRequestBody
import com.google.gson.annotations.SerializedName

data class GetTimeIncrementsRequest (
	@SerializedName("eDataLocationId") val eDataLocationId: String? = null,
    val iSOLanguageCode: String?
): BaseRequestBody() {
    init {
        // The nullable language code is handed to the inherited setISOLangCode on construction.
        setISOLangCode(iSOLanguageCode)
    }
}
