/*
 * Gson response wrapping a single nullable token string from the service.
 */
package com.evdatec.data.dto.api.portalservice.response

import com.google.gson.annotations.SerializedName

data class HashTokenResponse(
    @SerializedName("token")
    var token: String?)
