/*
 * Carries one contact for a subscription request, with its address nested as an object inside the
 * contact's JSON.
 */
package com.evdatec.data.dto.api.subscriptions.request

import com.google.gson.annotations.SerializedName

data class SubscriptionContactRequest(
    @SerializedName("firstName")
    val firstName: String,
    @SerializedName("lastName")
    val lastName: String,
    @SerializedName("email")
    val email: String,
    @SerializedName("contactType")
    val contactType: String,
    @SerializedName("address")
    val address: SubscriptionContactAddressRequest
)
