/*
 * Gson request body that carries one payment method's card and billing details for a subscription.
 */
package com.evdatec.data.dto.api.subscriptions.request

import com.google.gson.annotations.SerializedName

/**
 * Only address and zipCode may be null. zipCode is serialized under the JSON key postalCode, so
 * the wire name differs from the property name. Expiry is sent as separate month and year numbers
 * and also as the expireDate string, each as given.
 */
data class SubscriptionPaymentMethodRequest(
    @SerializedName("id")
    val id: String,
    @SerializedName("defaultInd")
    val defaultInd: Boolean,
    @SerializedName("token")
    val token: String,
    @SerializedName("nameOnCard")
    val nameOnCard: String,
    @SerializedName("cardType")
    val cardType: String,
    @SerializedName("lastFour")
    val lastFour: String,
    @SerializedName("expireMonth")
    val expireMonth: Int,
    @SerializedName("expireYear")
    val expireYear: Int,
    @SerializedName("expireDate")
    val expireDate: String,
    @SerializedName("paymentMethodType")
    val paymentMethodType: String,
    @SerializedName("address")
    val address: String?,
    @SerializedName("postalCode")
    val zipCode: String?
)
