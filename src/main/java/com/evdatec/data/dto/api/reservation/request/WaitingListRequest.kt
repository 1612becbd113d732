/*
 * Pairs a token with a waiting-list key for Gson, using the mixed-case keys Token and
 * WaitingListKey rather than the upper-case keys of the other requests.
 */
package com.evdatec.data.dto.api.reservation.request

import com.google.gson.annotations.SerializedName

data class WaitingListRequest (
    @SerializedName("Token")
    var token: String?,
    @SerializedName("WaitingListKey")
    var waitingListKey: String?
)
