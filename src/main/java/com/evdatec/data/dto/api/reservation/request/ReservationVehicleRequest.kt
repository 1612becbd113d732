/*
 * Holds vehicle details for reservation requests under upper-case JSON keys; every property is a
 * mutable var with a default, so an empty instance can be filled in afterward.
 */
package com.evdatec.data.dto.api.reservation.request

import com.google.gson.annotations.SerializedName

data class ReservationVehicleRequest(

    @SerializedName("TAG")
    var tag: String? = null,

    @SerializedName("STATE")
    var state: String? = null,

    @SerializedName("ID")
    var id: Long = 0,

    @SerializedName("COLOR")
    var color: String? = null,

    @SerializedName("MAKE")
    var make: String? = null,

    @SerializedName("MODEL")
    var model: String? = null,

    @SerializedName("VEHID")
    var vehicleId: Long = 0
)
