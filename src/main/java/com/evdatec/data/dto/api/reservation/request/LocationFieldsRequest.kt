/*
 * Gson request body with an optional id and key value, both null unless set.
 */
package com.evdatec.data.dto.api.reservation.request

import com.google.gson.annotations.SerializedName

data class LocationFieldsRequest(
    @SerializedName("Id")
    val id: String? = null,
    @SerializedName("KeyValue")
    val keyValue: String? = null
)
