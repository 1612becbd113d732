/*
 * Each bind clears the grid and rebuilds it. It adds one row of seven equally weighted
 * CalendarDayView cells per week and hides the padding cells before the first day and after the
 * last. bindDay then gives each real day its number, its range marks and, from today on, a click
 * handler. Every date is moved into the given zone and cut to midnight first, so comparisons are
 * by calendar day. The listener is read when a day is tapped, so setting it after bind still takes
 * effect.
 */
package com.evdatec.designsystem.view.calendar

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import calendar.view.CalendarDayView
import com.evdatec.domain.model.calendar.CalendarDay
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.temporal.ChronoUnit

/**
 * The days of one month, a week a row from Monday. Past days are disabled; a tap on another day is
 * reported to the listener. The selected start, end and the days between are marked.
 */
class CalendarMonthView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    interface MonthViewListener {
        fun onDayClicked(day: CalendarDay)
    }

    private var listener: MonthViewListener? = null

    init {
        orientation = VERTICAL
    }

    fun setMonthViewListener(listener: MonthViewListener) {
        this.listener = listener
    }

    fun bind(month: ZonedDateTime, startDay: CalendarDay?, endDay: CalendarDay?, zoneId: String) {
        removeAllViews()
        // ZoneId.of throws when zoneId is not a valid zone id.
        val zone = ZoneId.of(zoneId)
        val today = ZonedDateTime.now(zone).truncatedTo(ChronoUnit.DAYS)
        val firstDay = month.withZoneSameInstant(zone).truncatedTo(ChronoUnit.DAYS).withDayOfMonth(1)
        val start = startDay?.date?.withZoneSameInstant(zone)?.truncatedTo(ChronoUnit.DAYS)
        val end = endDay?.date?.withZoneSameInstant(zone)?.truncatedTo(ChronoUnit.DAYS)
        // dayOfWeek.value runs from 1 for Monday to 7 for Sunday, so offset is the number of blank
        // cells before day 1. A month starting on Wednesday gives an offset of 2.
        val offset = firstDay.dayOfWeek.value - 1
        val cells = offset + firstDay.toLocalDate().lengthOfMonth()
        // This first row is never added. It is replaced at cell 0, because 0 % 7 == 0.
        var row = LinearLayout(context)
        // Rounds the cell count up to whole weeks. A 31-day month starting on Wednesday gives
        // cells = 33, and (33 + 6) / 7 * 7 = 35, which is five rows with two blank cells at the
        // end.
        for (cell in 0 until (cells + DAYS_IN_WEEK - 1) / DAYS_IN_WEEK * DAYS_IN_WEEK) {
            if (cell % DAYS_IN_WEEK == 0) {
                row = LinearLayout(context)
                addView(row, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
            }
            val dayView = CalendarDayView(context)
            // Width 0 with weight 1 splits each row into seven equal columns.
            row.addView(dayView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            if (cell < offset || cell >= cells) {
                // INVISIBLE rather than GONE keeps the padding cell's space, so later days stay in
                // their weekday columns.
                dayView.visibility = INVISIBLE
                continue
            }
            val date = firstDay.plusDays((cell - offset).toLong())
            bindDay(dayView, CalendarDay(date = date, isToday = date.isEqual(today)), today, start, end)
        }
    }

    private fun bindDay(
        dayView: CalendarDayView,
        day: CalendarDay,
        today: ZonedDateTime,
        start: ZonedDateTime?,
        end: ZonedDateTime?
    ) {
        val date = day.date ?: return
        dayView.setText(date.dayOfMonth.toString())
        if (day.isToday) dayView.markToday()
        when {
            // The range marks need both ends. Start is tested before end, so when both are the
            // same day it gets markFirst.
            start != null && end != null && date.isEqual(start) -> dayView.markFirst()
            start != null && end != null && date.isEqual(end) -> dayView.markLast()
            start != null && end != null && date.isAfter(start) && date.isBefore(end) -> dayView.markMiddle()
            // With only a start chosen, that day is just selected and later days stay unmarked.
            start != null && date.isEqual(start) -> dayView.isSelected = true
        }
        // Days before today get the disabled style and no click listener. Each bind creates fresh
        // day views, so no earlier listener remains.
        if (date.isBefore(today)) {
            dayView.setDisabledStyle()
        } else {
            dayView.setOnClickListener { listener?.onDayClicked(day) }
        }
    }

    private companion object {
        const val DAYS_IN_WEEK = 7
    }
}
