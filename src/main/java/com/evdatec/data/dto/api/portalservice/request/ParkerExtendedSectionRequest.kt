/*
 * Serializes a member's extended section: an inactive flag, false by default, plus vehicle data
 * under fieldMap.
 */
package com.evdatec.data.dto.api.portalservice.request

import com.google.gson.annotations.SerializedName

data class ParkerExtendedSectionRequest(
    @SerializedName("inactive")
    val inactive: Boolean = false,
    @SerializedName("fieldMap")
    val fieldMap: ParkerVehiclesRequest? = null,
)
