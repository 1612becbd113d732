/*
 * Mutable calendar cell pairing a date with its view state and today flag; every field defaults,
 * so an empty instance can be filled later.
 */
package com.evdatec.domain.model.calendar

import org.threeten.bp.ZonedDateTime

data class CalendarDay(
    var date: ZonedDateTime? = null,
    var state: DayViewState? = null,
    var isToday: Boolean = false
)
