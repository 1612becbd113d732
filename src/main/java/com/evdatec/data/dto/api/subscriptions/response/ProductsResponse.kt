package com.evdatec.data.dto.api.subscriptions.response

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
)
