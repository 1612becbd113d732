/*
 * Holds a list of vehicle entries, each of which flattens on its own.
 */
package com.evdatec.data.dto.api.account.v3.response

data class Vehicles(
    val fieldList: List<VehicleResponse>
)
