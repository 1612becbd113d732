package com.evdatec.domain.model.account

import k8.c_2

/**
 * Every field here is non-null, unlike the other account models.
 */
data class AccountCouponLocationModel(
    @c_2("LocationName")
    val locationName: String,
    @c_2("LocationId")
    val locationId: String,
    @c_2("ProductNames")
    val productNames: List<String>
)
