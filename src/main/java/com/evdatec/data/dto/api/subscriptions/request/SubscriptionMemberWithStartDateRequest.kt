/*
 * Gson request body for a named subscription member with a start date, products and an extended
 * parker section, where every field is required and non-null.
 */
package com.evdatec.data.dto.api.subscriptions.request

import com.evdatec.data.dto.api.portalservice.request.ParkerExtendedSectionRequest
import com.google.gson.annotations.SerializedName

/**
 * Unlike SubscriptionMemberRequest, unoccupied has no default here and must be passed.
 */
data class SubscriptionMemberWithStartDateRequest(
    @SerializedName("firstName")
    val firstName: String,
    @SerializedName("lastName")
    val lastName: String,
    @SerializedName("unoccupied")
    val unoccupied: Boolean,
    @SerializedName("startDate")
    val startDate: String,
    @SerializedName("products")
    val products: List<SubscriptionProductRequest>,
    @SerializedName("extended")
    val extended: ParkerExtendedSectionRequest
)
