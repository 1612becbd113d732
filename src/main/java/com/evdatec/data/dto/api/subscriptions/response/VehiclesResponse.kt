/*
 * Wraps an optional list of vehicle field entries, which may be null.
 */
package com.evdatec.data.dto.api.subscriptions.response

data class VehiclesResponse(
    val fieldList: List<FieldListVehicleResponse>?
)
