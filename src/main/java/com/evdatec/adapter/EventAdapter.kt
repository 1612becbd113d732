/*
 * RecyclerView adapter that shows events as EventItemView rows with name, long date, location,
 * formatted amount and rate. It keeps one selected position. A click moves the selection, redraws
 * only the old and new rows and passes the event to the listener. setEvents replaces the list and
 * clears the selection.
 */
package com.evdatec.adapter

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.util2.CurrencyFormatter
import com.evdatec.R
import com.evdatec.core.extensions.formatLongDate
import com.evdatec.domain.model.event.Event
import event.search.EventItemView

/**
 * The events to choose from; a tap selects one row, highlights it and reports the event.
 */
class EventAdapter(
    private val context: Context,
    private val listener: Listener
) : RecyclerView.Adapter<EventAdapter.EventViewHolder>() {

    interface Listener {
        fun onEventSelected(event: Event)
    }

    private var events: List<Event> = emptyList()
    /**
     * NO_POSITION, which is -1, means nothing is selected. Because getOrNull(-1) is null,
     * getSelectedEvent then returns null.
     */
    private var selectedPosition = RecyclerView.NO_POSITION

    class EventViewHolder(val view: EventItemView) : RecyclerView.ViewHolder(view)

    fun setEvents(events: List<Event>) {
        this.events = events
        /**
         * The old index could point at a different event in the new list, so the selection is
         * cleared before the full redraw.
         */
        selectedPosition = RecyclerView.NO_POSITION
        notifyDataSetChanged()
    }

    fun getSelectedEvent(): Event? = events.getOrNull(selectedPosition)

    fun clear() {
        setEvents(emptyList())
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EventViewHolder {
        val view = EventItemView(context).apply {
            layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        return EventViewHolder(view)
    }

    override fun getItemCount(): Int = events.size

    override fun onBindViewHolder(holder: EventViewHolder, position: Int) {
        val event = events[position]
        with(holder.view) {
            setEventName(event.eventName)
            setDate(event.fromDate.formatLongDate(context))
            setLocationName(event.locationName)
            setAmount(CurrencyFormatter.formatCurrencyString(event.amount, CurrencyFormatter.parseCurrencyCode(event.currencyCode)))
            setRateName(event.rateName)
            // Set on every bind, so a recycled view does not keep the highlight from a row it
            // showed before.
            isSelected = position == selectedPosition
            setBackgroundColor(
                if (isSelected) ContextCompat.getColor(context, R.color.calendar_day_selected_bg) else Color.TRANSPARENT
            )
            // The position is read when the click happens, not when the row is bound, because rows
            // can move after binding. A holder no longer in the adapter gives NO_POSITION, which
            // onEventClicked ignores.
            setOnClickListener { onEventClicked(holder.bindingAdapterPosition) }
        }
    }

    private fun onEventClicked(position: Int) {
        // An out of range position, including NO_POSITION, makes the click do nothing.
        val event = events.getOrNull(position) ?: return
        val previous = selectedPosition
        selectedPosition = position
        // Only the two changed rows are redrawn. Tapping row 2 while row 0 is selected redraws
        // rows 0 and 2. Tapping the selected row again redraws it and reports the event again.
        if (previous != RecyclerView.NO_POSITION) notifyItemChanged(previous)
        notifyItemChanged(position)
        listener.onEventSelected(event)
    }
}
