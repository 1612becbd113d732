/*
 * Builds the request body for one vehicle as FieldMapValue entries, each tagged with its field
 * code from the companion constants. Both secondary constructors pass their data on to the
 * five-string constructor, which fills the primary one.
 */
package com.evdatec.data.dto.api.account.v3.request

import com.evdatec.data.dto.api.account.request.SaveVehicleRequest
import com.evdatec.data.dto.api.base.FieldMapValue
import com.evdatec.data.dto.api.subscriptions.request.VehicleDetailRequest

data class VehicleFieldMapRequest(
    val color: FieldMapValue<String>,
    val model: FieldMapValue<String>,
    val plateNumber: FieldMapValue<String>,
    val make: FieldMapValue<String>,
    val stateRegistered: FieldMapValue<String>,
    val year: FieldMapValue<Int>?,
    val vehicleId: FieldMapValue<String>
) {
    companion object {
        const val CODE_COLOR = "color"
        const val CODE_MODEL = "model"
        const val CODE_PLATE_NUMBER = "plateNumber"
        const val CODE_MAKE = "make"
        const val CODE_YEAR = "year"
        const val CODE_STAGE_REGISTERED = "stateRegistered"
        const val CODE_VEHICLE_ID = "vehicleId"
    }

    /**
     * Uses only the first entry of LAZVehicleDetail; first() throws NoSuchElementException when
     * that list is empty.
     */
    constructor(saveVehicleRequest: SaveVehicleRequest) :
            this(saveVehicleRequest.LAZVehicleDetail.first())

    /**
     * The tag is passed in as the plate number.
     */
    constructor(vehicleRequest: VehicleDetailRequest) :
            this(
                vehicleRequest.tag,
                vehicleRequest.color,
                vehicleRequest.make,
                vehicleRequest.model,
                vehicleRequest.state
            )

    /**
     * Null inputs become empty strings, year stays null and vehicleId is always an empty value;
     * every entry gets false as its third argument.
     */
    constructor(
        plateNumber: String?,
        color: String?,
        make: String?,
        model: String?,
        state: String?
    ) : this(
        FieldMapValue(color ?: "", CODE_COLOR, false),
        FieldMapValue(model ?: "", CODE_MODEL, false),
        FieldMapValue(plateNumber ?: "", CODE_PLATE_NUMBER, false),
        FieldMapValue(make ?: "", CODE_MAKE, false),
        FieldMapValue(state ?: "", CODE_STAGE_REGISTERED, false),
        null,
        vehicleId = FieldMapValue("", CODE_VEHICLE_ID, false)
    )
}
