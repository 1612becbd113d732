/*
 * Groups four required strings (network, signature, signed message and protocol version), which
 * Gson serializes under the capitalized names shown.
 */
package com.evdatec.data.dto.api.reservation.request

import com.google.gson.annotations.SerializedName

data class GoogleApiFieldRequest(
        @SerializedName("Network")
        val network: String,
        @SerializedName("Signature")
        val signature: String,
        @SerializedName("SignedMessage")
        val signedMessage: String,
        @SerializedName("ProtocolVersion")
        val protocolVersion: String
)
