/*
 * Gson request body for a subscription preview that combines a location summary, effective date,
 * initial term and interval, type, products and members.
 */
package com.evdatec.data.dto.api.subscriptions.request

import com.google.gson.annotations.SerializedName

/**
 * locationSummary is serialized under the key exactly as written in its annotation,
 * locationSumary, so editing that string changes the JSON sent.
 */
data class SubscriptionPreviewRequest(
    @SerializedName("locationSumary")
    val locationSummary: LocationSummaryRequest,
    @SerializedName("effectiveDate")
    val effectiveDate: String,
    @SerializedName("initialTerm")
    val initialTerm: Int,
    @SerializedName("type")
    val type: String,
    @SerializedName("products")
    val products: List<SubscriptionProductRequest>,
    @SerializedName("members")
    val members: List<SubscriptionMemberRequest>,
    @SerializedName("initialInterval")
    val initialInterval: String
)
