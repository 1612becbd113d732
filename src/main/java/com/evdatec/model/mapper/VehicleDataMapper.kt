/*
 * Converts stored Vehicle objects to API shapes. One form is the field-map response wrapped in a
 * Vehicles list, and the other is the flat update request.
 */
package com.evdatec.model.mapper

import com.evdatec.data.dto.api.account.v3.response.VehicleFieldMapResponse
import com.evdatec.data.dto.api.account.v3.response.VehicleResponse
import com.evdatec.data.dto.api.account.v3.response.Vehicles
import com.evdatec.data.dto.api.base.FieldMapValue
import com.evdatec.data.dto.api.reservation.request.VehicleUpdateRequest
import app.realm.model.Vehicle
import app.util.Mapper

object VehicleDataMapper {
    /**
     * Each field is wrapped in FieldMapValue. The id comes from vehicleIdV3, and year is always
     * null because Vehicle supplies none here.
     */
    private val fromVehicleToVehicleResponseModel = object: Mapper<Vehicle, VehicleResponse> {
        override fun map(from: Vehicle): VehicleResponse {
            return VehicleResponse(VehicleFieldMapResponse(
                vehicleId = FieldMapValue(from.vehicleIdV3),
                plateNumber = FieldMapValue(from.licensePlate),
                year = null,
                stateRegistered = FieldMapValue(from.state),
                make = FieldMapValue(from.make),
                color = FieldMapValue(from.color),
                model = FieldMapValue(from.model)
            ))
        }
    }

    /**
     * vehicleId fills both the vehicleId and id fields, and the licence plate is sent as tag.
     * State is not included in the update request.
     */
    val fromVehicleToVehicleUpdateRequestModel = object: Mapper<Vehicle, VehicleUpdateRequest> {
        override fun map(from: Vehicle): VehicleUpdateRequest {
            return VehicleUpdateRequest(
                vehicleId = from.vehicleId,
                tag = from.licensePlate,
                color = from.color,
                make = from.make,
                model = from.model,
                id = from.vehicleId
            )
        }
    }

    /**
     * Array order is kept. An empty array gives a Vehicles with an empty fieldList.
     */
    fun mapVehicleListToVehicles(vehicles: Array<Vehicle>): Vehicles {
        val vehiclesList = mutableListOf<VehicleResponse>()

        vehicles.forEach {
            vehiclesList.add(fromVehicleToVehicleResponseModel.map(it))
        }

        return Vehicles(
            fieldList = vehiclesList
        )
    }
}
