/*
 * Gson request body for adding an account to a wait list; every field is a required non-null
 * value.
 */
package com.evdatec.data.dto.api.subscriptions.request

import com.google.gson.annotations.SerializedName

data class AddToWaitListRequest(
    @SerializedName("waitListId")
    val waitListId: String,
    @SerializedName("accountId")
    val accountId: String,
    @SerializedName("requestedDate")
    val requestedDate: String,
    @SerializedName("requestOwner")
    val requestOwner: RequestOwner,
    @SerializedName("requestedRateplanId")
    val requestedRatePlanId: String
)
