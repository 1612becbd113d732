/*
 * Holds one vehicle as field-map values, where only vehicleId is non-null and every other field
 * may be absent.
 */
package com.evdatec.data.dto.api.subscriptions.response

import com.evdatec.data.dto.api.base.FieldMapValue

data class FieldMapVehicleResponse(
    val vehicleId: FieldMapValue<String>,
    val plateNumber: FieldMapValue<String>?,
    val color: FieldMapValue<String>?,
    val model: FieldMapValue<String>?,
    val make: FieldMapValue<String>?,
    val state: FieldMapValue<String>?,
)
