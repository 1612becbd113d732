/*
 * Describes one set of subscription terms as parsed by Gson, with each JSON key bound explicitly
 * through SerializedName.
 */
package com.evdatec.data.dto.api.subscriptions.response

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable, so a key absent from the JSON leaves that property null instead of
 * failing; callers must check each one before use.
 */
data class SubscriptionTermsResponse(
    @SerializedName("id")
    val id: String?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("locale")
    val locale: String?,
    @SerializedName("active")
    val active: Boolean?,
    @SerializedName("type")
    val type: String?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("content")
    val content: String?,
    @SerializedName("start")
    val start: String?,
    @SerializedName("locationId")
    val locationId: String?,
    @SerializedName("createdDate")
    val createdDate: String?,
    @SerializedName("createdBy")
    val createdBy: String?
)
