/*
 * Gson request body pairing a token with whether notifications should be switched on or off.
 */
package com.evdatec.data.dto.api.account.request

import com.google.gson.annotations.SerializedName

class ToggleNotificationRequest(
    @SerializedName("Token")
    internal var token: String,

    @SerializedName("EnableNotification")
    internal var enableNotification: Boolean
)
