/*
 * Carries the type, message, code and id of an update reply, each nullable and read by JSON key.
 */
package com.evdatec.data.dto.api.portalservice.response

import com.google.gson.annotations.SerializedName

data class ParkerUpdateResponse(
    @SerializedName("type")
    var type: String?,
    @SerializedName("message")
    var message: String?,
    @SerializedName("code")
    var code: String?,
    @SerializedName("id")
    var id: String?
)
