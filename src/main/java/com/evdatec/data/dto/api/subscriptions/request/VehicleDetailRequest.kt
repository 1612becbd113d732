/*
 * Describes one vehicle as a mutable request body with capitalized JSON keys, and it is also
 * java.io.Serializable; every field has a default of zero, false or null.
 */
package com.evdatec.data.dto.api.subscriptions.request

import com.evdatec.data.dto.api.base.BaseRequestBody
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class VehicleDetailRequest(
    @SerializedName("Id")
    var id: Long = 0,
    var idV3: String? = null,
    @SerializedName("Tag")
    var tag: String? = null,
    @SerializedName("Color")
    var color: String? = null,
    @SerializedName("Make")
    var make: String? = null,
    @SerializedName("Model")
    var model: String? = null,
    @SerializedName("Active")
    var active: Boolean = false,
    @SerializedName("Name")
    var name: String? = null,
    @SerializedName("State")
    var state: String? = null): BaseRequestBody(), Serializable {

    /**
     * Takes an Int id and widens it to Long, for example 42 becomes 42L; name is not a parameter,
     * so it stays null.
     */
    constructor(id: Int, active: Boolean, idV3: String?, tag: String?, color: String?, make: String?, model: String?, state: String?) : this() {
        this.id = id.toLong()
        this.active = active
        this.idV3 = idV3
        this.tag = tag
        this.color = color
        this.make = make
        this.model = model
        this.state = state
    }

}
