/*
 * Holds one rate plan from the subscriptions API and converts it into the domain subscription
 * rate.
 */
package com.evdatec.data.dto.api.subscriptions.response

import com.evdatec.domain.model.subscription.SubscriptionRateDomainModel

data class RatePlanResponse(
    val propId: String,
    val prdctCd: String,
    val ratePlanId: String,
    val name: String,
    val description: String,
    val price: Double,
    val preferred: String,
    val promoCode: String
) {
    /**
     * Location and product details come from the caller; null features become an empty list, and
     * propId fills both the first and ninth arguments.
     */
    fun mapToSubscriptionRate(
        locationId: String, productName: String, productDescription: String,
        active: Boolean, features: List<String>?, rateCode: String?, order: Int?
    ) = SubscriptionRateDomainModel(
        propId,
        locationId,
        prdctCd,
        productName,
        productDescription,
        features ?: emptyList(),
        ratePlanId,
        name,
        propId,
        description,
        price,
        preferred,
        promoCode,
        active,
        rateCode,
        order
    )
}
