/*
 * Carries the product, rate plan and location, each as an id with a display name, as Gson-named
 * fields; none are nullable, so all six are required.
 */
package com.evdatec.data.dto.api.subscriptions.request

import com.google.gson.annotations.SerializedName

data class SubscriptionProductRequest(
    @SerializedName("productId") val productId: String,
    @SerializedName("productName") val productName: String,
    @SerializedName("ratePlanId") val ratePlanId: String,
    @SerializedName("ratePlanName") val ratePlanName: String,
    @SerializedName("locationId") val locationId: String,
    @SerializedName("locationName") val locationName: String
)
