/*
 * Vehicle attributes under their JSON names, each nullable and null by default.
 */
package com.evdatec.data.dto.api.portalservice.request

import com.google.gson.annotations.SerializedName

data class VehicleFields(
    @SerializedName("color")
    val color: VehicleFieldMap? = null,
    @SerializedName("model")
    val model: VehicleFieldMap? = null,
    @SerializedName("plateNumber")
    val plateNumber: VehicleFieldMap? = null,
    @SerializedName("make")
    val make: VehicleFieldMap? = null,
    @SerializedName("vehicleId")
    val vehicleId: VehicleFieldMapWithCode? = null
)
