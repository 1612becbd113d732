/*
 * Lists the extra subscription fields that SaveSubscriptionRequest wraps in its FieldMapContainer.
 */
package com.evdatec.data.dto.api.subscriptions.request

import com.evdatec.data.dto.api.base.FieldMapValue
import com.google.gson.annotations.SerializedName

/**
 * Only credentialDistribution may be null, and under Gson's default settings a null field is left
 * out of the JSON.
 */
data class SubscriptionExtendedRequest(
    @SerializedName("paymentType")
    val paymentType: FieldMapValue<String>,
    @SerializedName("invoiceDeliveryMethod")
    val invoiceDeliveryMethod: FieldMapValue<String>,
    @SerializedName("credentialDistribution")
    val credentialDistribution: FieldMapValue<String>?
)
