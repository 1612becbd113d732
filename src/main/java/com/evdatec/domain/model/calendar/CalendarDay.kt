package com.evdatec.domain.model.calendar

import xg.t_2

/**
 * Every field has a default, so an empty instance can be filled later.
 */
data class CalendarDay(
    var date: t_2? = null,
    var state: DayViewState? = null,
    var isToday: Boolean = false
)
