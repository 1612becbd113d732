/*
 * Groups vehicle attributes, each wrapped in FieldMapValue. vehicleId and plateNumber are always
 * present, while the other wrappers may be null.
 */
package com.evdatec.data.dto.api.account.v3.response

import com.evdatec.data.dto.api.base.FieldMapValue

data class VehicleFieldMapResponse(
    val vehicleId: FieldMapValue<String>,
    val plateNumber: FieldMapValue<String>,
    val year: FieldMapValue<Int>?,
    val stateRegistered: FieldMapValue<String>?,
    val make: FieldMapValue<String>?,
    val color: FieldMapValue<String>?,
    val model: FieldMapValue<String>?
)
