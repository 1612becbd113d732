package com.evdatec.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import bh.b_2
import com.evdatec.R
import com.evdatec.core.extensions.letIfBothNotNull
import com.evdatec.designsystem.view.calendar.CalendarMonthView
import com.evdatec.domain.model.calendar.CalendarDay
import app.util2.DateUtils
import app.util2.LocaleUtils
import xg.e_2
import xg.q_2
import xg.t_2

class CalendarAdapter(
    private val calendarSelectionType: CalendarSelectionType,
    monthCount: Int,
    private val calendarListener: CalendarListener
): RecyclerView.Adapter<CalendarAdapter.MonthViewHolder>() {

    /**
     * Assigned in init before any other member runs, so getItemCount and binding never see it
     * uninitialised.
     */
    private lateinit var months: ArrayList<t_2>
    private var startDay: CalendarDay? = null
    private var endDay: CalendarDay? = null

    /**
     * Read once at construction; every CalendarDay this adapter creates, and every month bind,
     * uses this same zone.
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
        // Ends the search when no month matches, and then the listener is never called. A day with
        // a null date reports nothing either.
        if (i >= months.size) return

        // Reads months[i - 1], so the first call must pass i >= 1; selectStart starts at 1.
        day.date?.let { date ->
            val previousMonth = months[i - 1]
                .s0(b_2.DAYS)
                .v0(1)
            val month = months[i]

            if (date.C() >= previousMonth.C() && date.A(month)) {
                calendarListener.onMonthIndexFound(i - 1)
            } else {
                scrollToDay(day, i + 1)
            }
        }
    }

    private fun formatMonthTitle(month: t_2, context: Context) = DateUtils.formatDateTime(
        month, "MMMM yyyy", LocaleUtils.getLocale(context))

    private fun toFirstDayOfMonth(month: t_2) = month
        .k0(1L)
        .v0(1)

    private fun isAfterStart(day: CalendarDay) = startDay?.let { start ->
        day.date?.A(start.date)
    } ?: false

    private fun isBeforeEnd(day: CalendarDay) = endDay?.let { end ->
        day.date?.B(end.date)
    } ?: false

    private fun isBeforeStart(day: CalendarDay) = startDay?.let { start ->
        day.date?.B(start.date)
    } ?: false

    /**
     * Interval rules: with no start, the tapped day becomes the start. With a start but no end, it
     * tries to become the end. With both set, it starts a new range.
     */
    private fun handleSelection(day: CalendarDay) {
        when {
            startDay == null -> selectSingle(day)
            endDay == null -> selectInterval(day)
            else -> {
                // The listener receives only the new start date; the old end is dropped after it.
                selectSingle(day)
                endDay = null
            }
        }
    }

    /**
     * SINGLE always replaces the start and leaves endDay untouched.
     */
    private fun updateSelection(day: CalendarDay) {
        when (calendarSelectionType) {
            CalendarSelectionType.SINGLE -> selectSingle(day)
            else -> handleSelection(day)
        }
        // The whole list is redrawn because a range can span several month pages.
        notifyDataSetChanged()
    }

    private fun selectInterval(day: CalendarDay) {
        when {
            // The tap is ignored: no state changes and no callback is made.
            isBeforeStart(day) -> return
            isAfterStart(day) -> {
                // The old start becomes the end and the tapped day becomes the start.
                endDay = startDay
                startDay = day
            }
            else -> endDay = day
        }
        // onRangeSelected fires only when both days and both of their dates are non-null.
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

    fun selectRange(startDate: t_2, endDate: t_2) {
        // The end is set before selectStart because selectStart may clear it again through
        // isBeforeEnd.
        endDay = CalendarDay().apply {
            date = t_2.a0(endDate.E(), q_2.t(zoneId))
        }
        selectStart(startDate)
    }

    fun selectStart(date: t_2) {
        val day = CalendarDay().apply {
            this@apply.date = t_2.a0(date.E(), q_2.t(zoneId))
        }

        startDay = day
        // When isBeforeEnd holds for the new start, the current end is dropped.
        if (isBeforeEnd(day)) endDay = null
        notifyDataSetChanged()

        day.let { scrollToDay(it, 1) }
    }

    /**
     * Always yields at least one month; repeat runs zero times for monthCount <= 1. With
     * monthCount 3 there are 3 entries, each built from the one before.
     */
    private fun initMonths(monthCount: Int) {
        months = ArrayList()
        var month = t_2.a0(e_2.C(), q_2.t(zoneId))
        months.add(month)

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

        // Set again on every bind because holders are recycled; the callback goes through
        // updateSelection, not this position.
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
        fun onRangeSelected(start: t_2, end: t_2)
        fun onStartDateSelected(start: t_2)
        fun onMonthIndexFound(index: Int)
    }
}
