/*
 * Identifies a product and its rate plan by name and id; serializable.
 */
package com.evdatec.domain.model.subscription

import java.io.Serializable

data class ProductDomainModel(
    val productName: String,
    val productId: String,
    val ratePlanName: String,
) : Serializable
