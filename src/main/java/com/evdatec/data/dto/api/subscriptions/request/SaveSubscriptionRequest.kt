package com.evdatec.data.dto.api.subscriptions.request

import com.evdatec.data.dto.api.base.FieldMapContainer
import k8.c_2

/**
 * Every property is non-nullable, so each must be supplied. The annotation value "locationSumary"
 * is spelled differently from the property name locationSummary; changing one does not change the
 * other. Dates, state and type are plain Strings, and no format is checked here.
 */
data class SaveSubscriptionRequest(
    @c_2("accountId")
    val accountId: String,
    @c_2("state")
    val state: String,
    @c_2("autoPay")
    val autoPay: Boolean,
    @c_2("locationSumary")
    val locationSummary: LocationSummaryRequest,
    @c_2("effectiveDate")
    val effectiveDate: String,
    @c_2("termsAcceptedDate")
    val termsAcceptedDate: String,
    @c_2("initialTerm")
    val initialTerm: Int,
    @c_2("type")
    val type: String,
    @c_2("initialInterval")
    val initialInterval: String,
    @c_2("autoRenewal")
    val autoRenewal: Boolean,
    @c_2("products")
    val products: List<SubscriptionProductRequest>,
    @c_2("contacts")
    val contacts: List<SubscriptionContactRequest>,
    @c_2("members")
    val members: List<SubscriptionMemberWithStartDateRequest>,
    @c_2("paymentMethods")
    val paymentMethods: List<SubscriptionPaymentMethodRequest>,
    @c_2("extended")
    val extended: FieldMapContainer<SubscriptionExtendedRequest>,
    @c_2("preferredLocale")
    val preferredLocale: String,
    @c_2("nickName")
    val nickName: String
)
