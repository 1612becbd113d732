package com.evdatec.domain.model.carparkdata

import k8.c_2

enum class WeekDay(var value: Int) {
    @c_2("Monday")
    MONDAY(0),

    @c_2("Tuesday")
    TUESDAY(1),

    @c_2("Wednesday")
    WEDNESDAY(2),

    @c_2("Thursday")
    THURSDAY(3),

    @c_2("Friday")
    FRIDAY(4),

    @c_2("Saturday")
    SATURDAY(5),

    @c_2("Sunday")
    SUNDAY(6);

    companion object {
        private val map = values().associateBy(WeekDay::value)
        /**
         * Monday is 0 and Sunday 6; any other number, e.g. 7 or -1, returns null.
         */
        fun fromInt(type: Int) = map[type]
    }
}
