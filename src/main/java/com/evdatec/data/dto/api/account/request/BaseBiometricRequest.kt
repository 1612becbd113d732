/*
 * Carries a single token, which Gson serializes under the JSON key Token.
 */
package com.evdatec.data.dto.api.account.request

import com.google.gson.annotations.SerializedName

data class BaseBiometricRequest(
    @SerializedName("Token")
    val token: String
)
