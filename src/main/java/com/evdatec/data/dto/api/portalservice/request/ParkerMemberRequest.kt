/*
 * Describes one parker member in an update body, with every field optional and null by default.
 */
package com.evdatec.data.dto.api.portalservice.request

import com.evdatec.data.dto.api.subscriptions.request.SubscriptionProductRequest
import com.google.gson.annotations.SerializedName

/**
 * The products list reuses the subscription request type, and extended nests the inactive flag and
 * vehicle lists.
 */
data class ParkerMemberRequest(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("firstName")
    val firstName: String? = null,
    @SerializedName("lastName")
    val lastName: String? = null,
    @SerializedName("startDate")
    val startDate: String? = null,
    @SerializedName("products")
    val products: List<SubscriptionProductRequest>? = null,
    @SerializedName("extended")
    val extended: ParkerExtendedSectionRequest? = null,
    @SerializedName("emailAddress")
    val emailAddress: String? = null,
)
