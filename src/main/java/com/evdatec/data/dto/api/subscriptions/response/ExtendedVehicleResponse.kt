/*
 * Wraps a vehicle field map that may be null.
 */
package com.evdatec.data.dto.api.subscriptions.response

data class ExtendedVehicleResponse(
    val fieldMap: FieldMapVehiclesResponse?
)
