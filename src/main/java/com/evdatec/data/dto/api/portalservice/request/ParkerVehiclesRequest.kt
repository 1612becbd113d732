/*
 * Maps the Kotlin property parkerVehicleRequest to the JSON key vehicles.
 */
package com.evdatec.data.dto.api.portalservice.request

import com.google.gson.annotations.SerializedName

data class ParkerVehiclesRequest(
    @SerializedName("vehicles")
    val parkerVehicleRequest: ParkerVehicleRequest? = null,
)
