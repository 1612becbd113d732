/*
 * Traffic-light status of a car park site, read from its JSON names by Gson or from a string by
 * fromString.
 */
package com.evdatec.domain.model.carparkdata

import com.google.gson.annotations.SerializedName

enum class CarParkSiteStatus(val value: String) {
    @SerializedName("Green")
    GREEN("Green"),
    @SerializedName("Red")
    RED("Red"),
    @SerializedName("Amber")
    AMBER("Amber");

    companion object {
        private val map = values().associateBy(CarParkSiteStatus::value)
        /**
         * Matching is exact and case-sensitive, so "green" or an unknown string returns null.
         */
        fun fromString(type: String) = map[type]
    }

}
