/*
 * Pairs a token with a device token, which Gson serializes as Token and DeviceToken.
 */
package com.evdatec.data.dto.api.account.request

import com.google.gson.annotations.SerializedName

class FirebaseTokenRequest (
    @SerializedName("Token") internal var token: String,
    @SerializedName("DeviceToken") internal var deviceToken: String
)
