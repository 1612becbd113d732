/*
 * Gson request body that wraps a generic field list with an inactive flag, which defaults to
 * false.
 */
package com.evdatec.data.dto.api.subscriptions.request

import com.google.gson.annotations.SerializedName

data class SubscriptionFieldListRequest<T>(
    @SerializedName("fieldList")
    val fieldList: List<T>,
    @SerializedName("inactive")
    val inactive: Boolean = false
)
