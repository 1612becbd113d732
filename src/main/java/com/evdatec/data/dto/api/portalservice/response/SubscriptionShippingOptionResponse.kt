package com.evdatec.data.dto.api.portalservice.response

import k8.c_2

/**
 * Unlike the other responses, these fields are val, so they cannot be reassigned.
 */
data class SubscriptionShippingOptionResponse(
    @c_2("id")
    val id: String?,

    @c_2("name")
    val name: String?,

    @c_2("amount")
    val amount: Double?,

    @c_2("code")
    val code: String?,

    @c_2("description")
    val description: String?
)
