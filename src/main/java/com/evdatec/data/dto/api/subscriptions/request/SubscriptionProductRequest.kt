package com.evdatec.data.dto.api.subscriptions.request

import k8.c_2

/**
 * All six fields are non-null with no defaults, so callers must supply every value.
 */
data class SubscriptionProductRequest(
    @c_2("productId") val productId: String,
    @c_2("productName") val productName: String,
    @c_2("ratePlanId") val ratePlanId: String,
    @c_2("ratePlanName") val ratePlanName: String,
    @c_2("locationId") val locationId: String,
    @c_2("locationName") val locationName: String
)
