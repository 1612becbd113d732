package com.evdatec.data.dto.api.portalservice.request

import com.evdatec.data.dto.api.subscriptions.request.SubscriptionProductRequest
import k8.c_2

/**
 * One parker member; every field is nullable with a null default, so a member can be built from
 * just the fields a caller sets.
 */
data class ParkerMemberRequest(
    @c_2("id")
    val id: String? = null,
    @c_2("firstName")
    val firstName: String? = null,
    @c_2("lastName")
    val lastName: String? = null,
    @c_2("startDate")
    val startDate: String? = null,
    @c_2("products")
    val products: List<SubscriptionProductRequest>? = null,
    @c_2("extended")
    val extended: ParkerExtendedSectionRequest? = null,
    @c_2("emailAddress")
    val emailAddress: String? = null,
)
