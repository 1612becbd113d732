/*
 * Describes one shipping option read from JSON. Unlike the other responses, its properties are
 * val, so they cannot be reassigned after parsing.
 */
package com.evdatec.data.dto.api.portalservice.response

import com.google.gson.annotations.SerializedName

data class SubscriptionShippingOptionResponse(
    @SerializedName("id")
    val id: String?,

    @SerializedName("name")
    val name: String?,

    @SerializedName("amount")
    val amount: Double?,

    @SerializedName("code")
    val code: String?,

    @SerializedName("description")
    val description: String?
)
