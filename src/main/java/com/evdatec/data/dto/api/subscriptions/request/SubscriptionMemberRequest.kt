/*
 * Gson request body for one subscription member; unoccupied defaults to true when a caller omits
 * it.
 */
package com.evdatec.data.dto.api.subscriptions.request

import com.google.gson.annotations.SerializedName

data class SubscriptionMemberRequest(
    @SerializedName("unoccupied")
    val unoccupied: Boolean = true,
    @SerializedName("products")
    val products: List<SubscriptionProductRequest>
)
