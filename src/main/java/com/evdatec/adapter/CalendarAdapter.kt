/*
 * Supplies a RecyclerView with one page per month, starting at the current month in the zone from
 * DateUtils, and keeps the single or interval day selection that each month view draws. Taps on
 * days come back from each CalendarMonthView to updateSelection, which changes startDay and
 * endDay, tells CalendarListener and redraws all months. selectStart and selectRange set the
 * selection from outside and report the index of the month holding the start day.
 */
package com.evdatec.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.threeten.bp.temporal.ChronoUnit
import com.evdatec.R
import com.evdatec.core.extensions.letIfBothNotNull
import com.evdatec.designsystem.view.calendar.CalendarMonthView
import com.evdatec.domain.model.calendar.CalendarDay
import app.util2.DateUtils
import app.util2.LocaleUtils
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime

class CalendarAdapter(
    private val calendarSelectionType: CalendarSelectionType,
    monthCount: Int,
    private val calendarListener: CalendarListener
): RecyclerView.Adapter<CalendarAdapter.MonthViewHolder>() {

    /**
     * Index 0 is the current moment; each later entry is the first day of the following month,
     * keeping the current time of day.
     */
    private lateinit var months: ArrayList<ZonedDateTime>
    private var startDay: CalendarDay? = null
    private var endDay: CalendarDay? = null

    /**
     * Declared before the init block so it is set when initMonths reads it, since initializers and
     * init blocks run in source order.
     */
    private var zoneId = DateUtils.getTimeZoneId()

    enum class CalendarSelectionType {
        SINGLE, INTERVAL
    }

    init {
        initMonths(monthCount)
    }

    // Looks for the month that contains the given day and reports its index to the listener.
    private fun scrollToDay(day: CalendarDay, i: Int) {
        // Called first with i = 1 and moves one month per call; a date past the last month reports
        // nothing. Example: months March 14, April 1, May 1 and April 20: i = 1 tests March 1 to
        // April 1 and fails, and i = 2 tests April 1 to May 1 and reports index 1.
        if (i > months.size) return

        day.date?.let { date ->
            val previousMonth = months[i - 1]
                .truncatedTo(ChronoUnit.DAYS)
                .withDayOfMonth(1)
            // For the last month the upper bound is the first day of the month after it.
            val month = months.getOrNull(i) ?: toFirstDayOfMonth(months[i - 1])

            if (date.toEpochSecond() >= previousMonth.toEpochSecond() && date.isBefore(month)) {
                calendarListener.onMonthIndexFound(i - 1)
            } else {
                scrollToDay(day, i + 1)
            }
        }
    }

    private fun formatMonthTitle(month: ZonedDateTime, context: Context) = DateUtils.formatDateTime(
        month, "MMMM yyyy", LocaleUtils.getLocale(context))

    private fun toFirstDayOfMonth(month: ZonedDateTime) = month
        .plusMonths(1L)
        .withDayOfMonth(1)

    /**
     * True when the day's date is earlier than the start date; false with no start or no date.
     */
    private fun isAfterStart(day: CalendarDay) = startDay?.let { start ->
        day.date?.isBefore(start.date)
    } ?: false

    /**
     * True only when the day's date equals the end date.
     */
    private fun isBeforeEnd(day: CalendarDay) = endDay?.let { end ->
        day.date?.isEqual(end.date)
    } ?: false

    private fun isBeforeStart(day: CalendarDay) = startDay?.let { start ->
        day.date?.isEqual(start.date)
    } ?: false

    private fun handleSelection(day: CalendarDay) {
        // Interval cycle: the first tap sets the start, the second completes the range, and the
        // third starts over and drops the end.
        when {
            startDay == null -> selectSingle(day)
            endDay == null -> selectInterval(day)
            else -> {
                selectSingle(day)
                endDay = null
            }
        }
    }

    private fun updateSelection(day: CalendarDay) {
        when (calendarSelectionType) {
            CalendarSelectionType.SINGLE -> selectSingle(day)
            else -> handleSelection(day)
        }
        // Redraws every month, since a range can span several months.
        notifyDataSetChanged()
    }

    private fun selectInterval(day: CalendarDay) {
        when {
            // Tapping the start again changes nothing and tells no listener.
            isBeforeStart(day) -> return
            // An earlier day swaps roles: with the start on the 10th, a tap on the 5th gives start
            // 5th and end 10th.
            isAfterStart(day) -> {
                endDay = startDay
                startDay = day
            }
            else -> endDay = day
        }
        startDay?.let { start ->
            endDay?.let { end ->
                letIfBothNotNull(start.date, end.date) { start, end ->
                    calendarListener.onRangeSelected(start, end)
                }
            }
        }
    }

    private fun selectSingle(day: CalendarDay) {
        startDay = day
        day.date?.let { calendarListener.onStartDateSelected(it) }
    }

    fun clearSelection() {
        startDay = null
        endDay = null
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return months.size
    }

    override fun onBindViewHolder(holder: MonthViewHolder, position: Int) {
        bindMonthView(holder, position)
    }

    fun selectRange(startDate: ZonedDateTime, endDate: ZonedDateTime) {
        // The end is set first because selectStart compares the new start with it; both are moved
        // to the adapter's zone at the same instant.
        endDay = CalendarDay().apply {
            date = ZonedDateTime.ofInstant(endDate.toInstant(), ZoneId.of(zoneId))
        }
        selectStart(startDate)
    }

    fun selectStart(date: ZonedDateTime) {
        val day = CalendarDay().apply {
            this@apply.date = ZonedDateTime.ofInstant(date.toInstant(), ZoneId.of(zoneId))
        }

        startDay = day
        // A start equal to the end drops the end, leaving one day.
        if (isBeforeEnd(day)) endDay = null
        notifyDataSetChanged()

        // Only the month index is reported; onStartDateSelected is not called here.
        day.let { scrollToDay(it, 1) }
    }

    private fun initMonths(monthCount: Int) {
        months = ArrayList()
        var month = ZonedDateTime.ofInstant(Instant.now(), ZoneId.of(zoneId))
        months.add(month)

        // repeat with a count of zero or below runs nothing, so the list always holds at least the
        // current month.
        repeat(monthCount - 1) {
            month = toFirstDayOfMonth(month)
            months.add(month)
        }
    }

    fun bindMonthView(holder: MonthViewHolder, position: Int) {
        val month = months[position]

        holder.itemView.findViewById<TextView>(R.id.tvMonth).text =
            formatMonthTitle(month, holder.itemView.context)

        holder.itemView.findViewById<CalendarMonthView>(R.id.calendarMonth).bind(
            month = month,
            startDay = startDay,
            endDay = endDay,
            zoneId = zoneId
        )

        // Set on every bind so a recycled view sends taps into this adapter's selection.
        holder.itemView.findViewById<CalendarMonthView>(R.id.calendarMonth)
            .setMonthViewListener(object : CalendarMonthView.MonthViewListener {
                override fun onDayClicked(day: CalendarDay) {
                    updateSelection(day)
                }
            })
    }

    inner class MonthViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun getItemView(): View = itemView
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MonthViewHolder {
        return MonthViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.calendar_month_view, parent, false)
        )
    }

    interface CalendarListener {
        fun onRangeSelected(start: ZonedDateTime, end: ZonedDateTime)
        fun onStartDateSelected(start: ZonedDateTime)
        fun onMonthIndexFound(index: Int)
    }
}
