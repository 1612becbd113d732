/*
 * Holds an ID string and a vehicle list that Gson writes under the JSON keys ID and VEHLIST.
 */
package com.evdatec.data.dto.api.reservation.request

import com.google.gson.annotations.SerializedName

data class UpdatedReservationRequest(
    @SerializedName("ID")
    val id: String?,
    @SerializedName("VEHLIST")
    val vehicleList: List<VehicleUpdateRequest>?
)
