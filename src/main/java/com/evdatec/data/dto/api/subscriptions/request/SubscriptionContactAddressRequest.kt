/*
 * Describes the postal address nested inside one subscription contact, written by Gson under each
 * annotated key.
 */
package com.evdatec.data.dto.api.subscriptions.request

import com.google.gson.annotations.SerializedName

/**
 * Every field is a non-null String, so callers must supply each one, even line2.
 */
data class SubscriptionContactAddressRequest(
    @SerializedName("addressee")
    val addressee: String,
    @SerializedName("line1")
    val line1: String,
    @SerializedName("line2")
    val line2: String,
    @SerializedName("city")
    val city: String,
    @SerializedName("country")
    val country: String,
    @SerializedName("state")
    val state: String,
    @SerializedName("zip")
    val zip: String,
    @SerializedName("type")
    val type: String
)
