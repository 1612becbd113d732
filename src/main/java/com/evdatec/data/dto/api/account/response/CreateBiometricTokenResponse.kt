/*
 * Gson fills token from the JSON key named d.
 */
package com.evdatec.data.dto.api.account.response

import com.google.gson.annotations.SerializedName

data class CreateBiometricTokenResponse(
    @SerializedName("d")
    val token: String
)
