/*
 * Wraps a typed vehicle field list with an optional inactive flag for a Gson request body.
 */
package com.evdatec.data.dto.api.subscriptions.request

import com.google.gson.annotations.SerializedName

data class SubscriptionVehiclesSection<T>(
    @SerializedName("vehicles") val vehicles: SubscriptionFieldListRequest<T>,
    @SerializedName("inactive") val inactive: Boolean? = null
)
