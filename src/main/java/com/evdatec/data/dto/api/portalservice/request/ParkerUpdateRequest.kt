/*
 * Forms the top-level update body, which pairs an optional charge id and reason with member
 * requests.
 */
package com.evdatec.data.dto.api.portalservice.request

import com.google.gson.annotations.SerializedName

data class ParkerUpdateRequest(
    @SerializedName("chargeId")
    val chargeId: String? = null,
    @SerializedName("chargeReason")
    val chargeReason: String? = null,
    @SerializedName("members")
    val members: List<ParkerMemberRequest>? = null,
)
