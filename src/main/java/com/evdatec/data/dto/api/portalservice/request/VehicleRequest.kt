/*
 * Top-level vehicle request: a code, an inactive flag defaulting to false, and nested fieldMap
 * attributes.
 */
package com.evdatec.data.dto.api.portalservice.request

import com.google.gson.annotations.SerializedName

data class VehicleRequest(
    @SerializedName("code")
    val code: String? = null,
    @SerializedName("inactive")
    val inactive: Boolean = false,
    @SerializedName("fieldMap")
    val fieldMap: VehicleFields? = null,
)
