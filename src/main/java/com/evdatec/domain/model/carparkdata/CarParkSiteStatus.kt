package com.evdatec.domain.model.carparkdata

import k8.c_2

enum class CarParkSiteStatus(val value: String) {
    @c_2("Green")
    GREEN("Green"),
    @c_2("Red")
    RED("Red"),
    @c_2("Amber")
    AMBER("Amber");

    companion object {
        private val map = values().associateBy(CarParkSiteStatus::value)
        /**
         * Exact, case-sensitive match on value; unknown text such as "green" returns null.
         */
        fun fromString(type: String) = map[type]
    }

}
