/*
 * Days of the week, numbered 0 for Monday through 6 for Sunday; Gson reads them by day name and
 * fromInt by number.
 */
package com.evdatec.domain.model.carparkdata

import com.google.gson.annotations.SerializedName

enum class WeekDay(var value: Int) {
    @SerializedName("Monday")
    MONDAY(0),

    @SerializedName("Tuesday")
    TUESDAY(1),

    @SerializedName("Wednesday")
    WEDNESDAY(2),

    @SerializedName("Thursday")
    THURSDAY(3),

    @SerializedName("Friday")
    FRIDAY(4),

    @SerializedName("Saturday")
    SATURDAY(5),

    @SerializedName("Sunday")
    SUNDAY(6);

    companion object {
        private val map = values().associateBy(WeekDay::value)
        /**
         * Looks a day up by its number, returning null for anything outside 0 to 6.
         */
        fun fromInt(type: Int) = map[type]
    }
}
