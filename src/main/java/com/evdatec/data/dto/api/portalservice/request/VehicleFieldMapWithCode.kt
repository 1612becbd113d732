/*
 * Gson-mapped element carrying a code, a value and an inactive flag that defaults to false.
 */
package com.evdatec.data.dto.api.portalservice.request

import com.google.gson.annotations.SerializedName

data class VehicleFieldMapWithCode(
    @SerializedName("code")
    val code: String? = null,
    @SerializedName("inactive")
    val inactive: Boolean = false,
    @SerializedName("value")
    val value: String? = null
)
