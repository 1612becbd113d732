/*
 * Holds the body sent to save a subscription, which Gson writes to JSON under the @SerializedName
 * keys rather than the Kotlin property names. It gathers account, billing and term settings with
 * nested lists of products, contacts, members and payment methods, plus extended fields in a
 * FieldMapContainer.
 */
package com.evdatec.data.dto.api.subscriptions.request

import com.evdatec.data.dto.api.base.FieldMapContainer
import com.google.gson.annotations.SerializedName

/**
 * The location summary goes out under the key "locationSumary" exactly as annotated, so renaming
 * the property leaves the JSON key unchanged; every date is a plain string with no format check
 * here.
 */
data class SaveSubscriptionRequest(
    @SerializedName("accountId")
    val accountId: String,
    @SerializedName("state")
    val state: String,
    @SerializedName("autoPay")
    val autoPay: Boolean,
    @SerializedName("locationSumary")
    val locationSummary: LocationSummaryRequest,
    @SerializedName("effectiveDate")
    val effectiveDate: String,
    @SerializedName("termsAcceptedDate")
    val termsAcceptedDate: String,
    @SerializedName("initialTerm")
    val initialTerm: Int,
    @SerializedName("type")
    val type: String,
    @SerializedName("initialInterval")
    val initialInterval: String,
    @SerializedName("autoRenewal")
    val autoRenewal: Boolean,
    @SerializedName("products")
    val products: List<SubscriptionProductRequest>,
    @SerializedName("contacts")
    val contacts: List<SubscriptionContactRequest>,
    @SerializedName("members")
    val members: List<SubscriptionMemberWithStartDateRequest>,
    @SerializedName("paymentMethods")
    val paymentMethods: List<SubscriptionPaymentMethodRequest>,
    @SerializedName("extended")
    val extended: FieldMapContainer<SubscriptionExtendedRequest>,
    @SerializedName("preferredLocale")
    val preferredLocale: String,
    @SerializedName("nickName")
    val nickName: String
)
