/*
 * Gson request body asking for parking fee items by location id, rate id and ISO language code,
 * each nullable.
 */
package com.evdatec.data.dto.api.reservation.request

import com.google.gson.annotations.SerializedName

data class GetParkingFeeItemsRequest(
    @SerializedName("eDataLocationId") val eDataLocationId: String?,
    @SerializedName("rateId") val rateId: String?,
    @SerializedName("ISOLanguageCode") val iSOLanguageCode: String?
)
