/*
 * Holds one subscription rate offered at a location, pairing product and rate fields with price,
 * promo code, availability and nullable preferred and waitlist values; Serializable lets instances
 * be passed as serialized objects.
 */
package com.evdatec.domain.model.subscription

import java.io.Serializable

data class SubscriptionRateDomainModel(
    val id: String,
    val locationId: String,
    val productCode: String,
    val productName: String,
    val productDescription: String,
    val credentialType: List<String>,
    val rateId: String,
    val rateName: String,
    val propId: String,
    val description: String,
    val price: Double,
    val preferred: String?,
    val promoCode: String,
    val isProductAvailable: Boolean,
    val waitListId: String?,
    val availableWaitlistQty: Int?
) : Serializable
