/*
 * Declares the presenter contract the calendar screen drives. Each user event from
 * CalendarActivity arrives through one of these abstract methods. BasePresenter pairs the
 * ReservationCalendarScreen view with a ReservationCalendarPresenter model, such as
 * CalendarRateInteractor.
 */
package com.evdatec.ui.reservation.calendar

import com.evdatec.adapter.CalendarAdapter
import com.evdatec.domain.model.reservation.ParkingTime
import app.mvp.BasePresenter
import org.threeten.bp.ZonedDateTime

abstract class CalendarPresenter(view: ReservationCalendarScreen,
                                 model: ReservationCalendarPresenter)
    : BasePresenter<ReservationCalendarScreen, ReservationCalendarPresenter>(view, model) {

    abstract fun onRangeChanged(startDate: ZonedDateTime, endDate: ZonedDateTime)

    abstract fun onDoneClicked()

    abstract fun onDateSelected(date: ZonedDateTime)

    abstract fun onPrimaryAction()

    abstract fun onSecondaryAction()

    abstract fun setParkingTime(time: ParkingTime)

    abstract fun onBackPressed()

    abstract fun setSelectionType(selectionType: CalendarAdapter.CalendarSelectionType)

    abstract fun onProductChosen()

    /**
     * Called from onCreate before the selection type or the parking time is set.
     */
    abstract fun onViewCreated(isSubscriptionFlow: Boolean, isSubscriptionUpdateFlow: Boolean)
    /** call calendar date reset */
    abstract fun onClearClicked()

    companion object {
        // Shared tag that CalendarActivity passes to initPresenter alongside its own screen tag.
        val tag: String = CalendarPresenter::class.java.simpleName
    }
}
