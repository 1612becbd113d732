/*
 * Describes a subscription product with its rates, credential types, availability and wait-list
 * details; rates defaults to empty.
 */
package com.evdatec.domain.model.subscription

import java.io.Serializable

data class SubscriptionProductDomainModel(
    val id: String?,
    val code: String,
    val name: String,
    val description: String,
    val credentialType: List<String>,
    val rates: List<SubscriptionRateDomainModel> = emptyList(),
    val isAvailable: Boolean,
    val waitListId: String?,
    val availableWaitListQty: Int?
) : Serializable
