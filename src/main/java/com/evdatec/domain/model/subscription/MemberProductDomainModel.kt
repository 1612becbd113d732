/*
 * Describes a member's subscribed product and rate plan, the holder's details and vehicles, and
 * flags for unoccupied, self-service, deactivated and disabled states.
 */
package com.evdatec.domain.model.subscription

import java.io.Serializable

data class MemberProductDomainModel(
    val id: String,
    val productName: String,
    val productId: String,
    val ratePlanId: String,
    val ratePlanName: String,
    val startDate: String,
    val endDate: String?,
    val firstName: String?,
    val lastName: String?,
    val isUnoccupied: Boolean,
    val isSelfService: Boolean,
    val emailAddress: String?,
    val vehicles: List<VehiclePassInfoDomainModel>,
    val isDeactivated: Boolean,
    val isDisabled: Boolean,
) : Serializable
