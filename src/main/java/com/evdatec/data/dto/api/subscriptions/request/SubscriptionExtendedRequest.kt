package com.evdatec.data.dto.api.subscriptions.request

import com.evdatec.data.dto.api.base.FieldMapValue
import k8.c_2

/**
 * Only credentialDistribution may be null; paymentType and invoiceDeliveryMethod must always be
 * given.
 */
data class SubscriptionExtendedRequest(
    @c_2("paymentType")
    val paymentType: FieldMapValue<String>,
    @c_2("invoiceDeliveryMethod")
    val invoiceDeliveryMethod: FieldMapValue<String>,
    @c_2("credentialDistribution")
    val credentialDistribution: FieldMapValue<String>?
)
