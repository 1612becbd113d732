/*
 * Wraps a vehicle field map in a request tagged with the private code "vehicle"; the
 * SaveVehicleRequest constructor keeps that code and inactive = false.
 */
package com.evdatec.data.dto.api.account.v3.request

import com.evdatec.data.dto.api.account.request.SaveVehicleRequest

data class VehicleRequest(
    private val code: String = CODE_VEHICLE,
    val fieldMap: VehicleFieldMapRequest,
    val inactive: Boolean = false
) {
    companion object {
        private const val CODE_VEHICLE = "vehicle"
    }

    constructor(saveVehicleRequest: SaveVehicleRequest) : this (
        fieldMap = VehicleFieldMapRequest(saveVehicleRequest)
    )
}
