/*
 * Wraps a non-null FieldMapVehicleResponse, unlike the nullable map in ExtendedVehicleResponse.
 */
package com.evdatec.data.dto.api.subscriptions.response

data class FieldListVehicleResponse(
    val fieldMap: FieldMapVehicleResponse
)
