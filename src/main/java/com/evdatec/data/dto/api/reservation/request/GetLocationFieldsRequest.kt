/*
 * Gson request body pairing a required Id with a required KeyValue string.
 */
package com.evdatec.data.dto.api.reservation.request

import com.google.gson.annotations.SerializedName

data class GetLocationFieldsRequest(
        @SerializedName("Id")
        val id: String,
        @SerializedName("KeyValue")
        val keyValue: String
)
