/*
 * Holds nullable vehicle fields that Gson maps from JSON keys, and derives a numeric id from the
 * text id field.
 */
package com.evdatec.data.dto.api.reservation.response

import com.google.gson.annotations.SerializedName

data class ReservationItemVehicleRequest(
    @SerializedName("Tag")
    var licensePlate: String? = null,
    @SerializedName("State")
    var state: String? = null,
    @SerializedName("Id")
    var vehicleIdV3: String? = null,
    @SerializedName("Make")
    var make: String? = null,
    @SerializedName("Model")
    var model: String? = null,
    @SerializedName("Color")
    var color: String? = null,
    @SerializedName("Country")
    var country: String? = null
) {
    // Numeric form of vehicleIdV3; 0 when it is missing or not a number
    val vehicleId: Long
        get() = try {
            // A null id gives 0 through the elvis; text such as "12a" or "" makes toLong throw,
            // and the catch below also turns that into 0.
            vehicleIdV3?.toLong() ?: 0
        } catch (ignore: NumberFormatException) {
            0
        }
}
