/*
 * Pairs an optional string value with an inactive flag that is false by default.
 */
package com.evdatec.data.dto.api.portalservice.request

import com.google.gson.annotations.SerializedName

data class VehicleFieldMap(
    @SerializedName("inactive")
    val inactive: Boolean = false,
    @SerializedName("value")
    val value: String? = null,
)
