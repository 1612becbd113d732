/*
 * Holds a list of vehicle fields with an inactive flag that is false by default.
 */
package com.evdatec.data.dto.api.portalservice.request

import com.google.gson.annotations.SerializedName

data class ParkerVehicleRequest(
    @SerializedName("inactive")
    val inactive: Boolean = false,
    @SerializedName("fieldList")
    val fieldList: List<VehicleRequest>? = null,
)
