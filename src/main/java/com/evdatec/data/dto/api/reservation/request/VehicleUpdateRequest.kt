/*
 * Describes one vehicle entry for the VEHLIST of UpdatedReservationRequest; Gson writes each
 * property under its upper-case JSON key.
 */
package com.evdatec.data.dto.api.reservation.request

import com.google.gson.annotations.SerializedName

/**
 * STATE and NAME default to null, so callers can leave them out; with Gson's default settings,
 * null properties are dropped from the JSON.
 */
data class VehicleUpdateRequest(
    @SerializedName("ID")
    val id: Long?,
    @SerializedName("TAG")
    val tag: String?,
    @SerializedName("COLOR")
    val color: String?,
    @SerializedName("MAKE")
    val make: String?,
    @SerializedName("MODEL")
    val model: String?,
    @SerializedName("VEHID")
    val vehicleId: Long?,
    @SerializedName("STATE")
    val state: String? = null,
    @SerializedName("NAME")
    val name: String? = null
)
