package com.evdatec.data.dto.api.portalservice.request

import k8.c_2

/**
 * Update body; chargeId, chargeReason and members all default to null when omitted.
 */
data class ParkerUpdateRequest(
    @c_2("chargeId")
    val chargeId: String? = null,
    @c_2("chargeReason")
    val chargeReason: String? = null,
    @c_2("members")
    val members: List<ParkerMemberRequest>? = null,
)
