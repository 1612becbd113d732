/*
 * Wraps a vehicle field map and flattens it into the VehicleDetailResponse shape.
 */
package com.evdatec.data.dto.api.account.v3.response

import com.evdatec.data.dto.api.account.response.VehicleDetailResponse

data class VehicleResponse(
    val fieldMap: VehicleFieldMapResponse
) {
    /**
     * Passes null first, then unwraps each FieldMapValue in order. Missing color, make or model
     * become null, but a missing stateRegistered becomes an empty string.
     */
    fun mapToVehicleDetailResponse(): VehicleDetailResponse {
        // The last constructor parameter keeps its default value
        return VehicleDetailResponse(
            null,
            fieldMap.vehicleId.value,
            fieldMap.plateNumber.value,
            fieldMap.stateRegistered?.value ?: "",
            fieldMap.color?.value,
            fieldMap.make?.value,
            fieldMap.model?.value
        )
    }
}
