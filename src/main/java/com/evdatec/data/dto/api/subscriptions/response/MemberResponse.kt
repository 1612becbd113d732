/*
 * Holds one member with products and optional extended vehicle data, where names, endDate and
 * email may be null.
 */
package com.evdatec.data.dto.api.subscriptions.response

data class MemberResponse(
    val id: String,
    val firstName: String?,
    val lastName: String?,
    val startDate: String,
    val endDate: String?,
    val products: List<ProductResponse>,
    val unoccupied: Boolean,
    val extended: ExtendedVehicleResponse?,
    val emailAddress: String?,
)
