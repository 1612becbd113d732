/*
 * Bundles nullable vehicle and self-service sections, and types isDisabled and disabledDate as
 * SelfServiceResponse too.
 */
package com.evdatec.data.dto.api.subscriptions.response

data class FieldMapVehiclesResponse(
    val vehicles: VehiclesResponse?,
    val selfService: SelfServiceResponse?,
    val isDisabled: SelfServiceResponse?,
    val disabledDate: SelfServiceResponse?,
)
