/*
 * Serializable header values that name and describe one subscription product.
 */
package com.evdatec.domain.model.subscription

import java.io.Serializable

data class SubscriptionRateHeaderDomainModel(
    val productId: String,
    val productName: String,
    val productDescription: String
) : Serializable
