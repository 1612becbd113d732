/*
 * Gson request body carrying client credentials, a key value and location ids; the sales channel
 * defaults to "app" and the id array to empty.
 */
package com.evdatec.data.dto.api.reservation.request

import com.google.gson.annotations.SerializedName

/**
 * Because the id list is an Array, the generated equals and hashCode compare it by reference, not
 * contents.
 */
data class LocationDataBindRequest(
    @SerializedName("ClientId")
    val clientId: String? = null,
    @SerializedName("AccessCode")
    val accessCode: String? = null,
    @SerializedName("KeyValue")
    val keyValue: String? = null,
    @SerializedName("SalesChannelKey")
    val salesChannelKey: String = "app",
    @SerializedName("ArrayeDataLocationId")
    val eDataLocationIdList: Array<String>? = emptyArray(),
)
