package com.evdatec.data.dto.api.subscriptions.response

import com.evdatec.domain.model.subscription.SubscriptionProductDomainModel

/**
 * Waitlist fields may be null; ratePlans defaults empty, but isAvailable must be given.
 */
data class ProductsResponse(
    val propId: String,
    val prdctCd: String,
    val prdctName: String,
    val prdctLongDesc: String,
    val availableWaitlistQty: Int?,
    val waitListId: String?,
    val ratePlans: List<RatePlanResponse> = emptyList(),
    val isAvailable: Boolean
) {
    /**
     * The product as a car park (locationId) sells it, with its rate plans and the credential
     * types the car park takes.
     */
    fun mapToSubscriptionProduct(locationId: String, credentialType: List<String>?) =
        SubscriptionProductDomainModel(
            propId,
            prdctCd,
            prdctName,
            prdctLongDesc,
            credentialType ?: emptyList(),
            ratePlans.map { it.mapToSubscriptionRate(locationId, prdctName, prdctLongDesc, isAvailable, null, null, null) },
            isAvailable,
            waitListId,
            availableWaitlistQty
        )
}
