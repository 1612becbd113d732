/*
 * Drives the reservation calendar screen: user callbacks store the chosen start and end dates,
 * show them on the screen and toggle the continue button, while onViewCreated records the
 * paid-extension and read-only flags that later decide which branch runs. setParkingTime and
 * onDoneClicked both do nothing until setSelectionType has given a selection type. On done,
 * applyCalendarSelection puts the button into loading, then applySingle or applyInterval writes
 * the result to the screen or reservation and returns the button to idle. Screen calls made
 * through viewOf are skipped when the view is absent.
 */
package com.evdatec.ui.reservation.calendar

import errors.ApiErrorMapper
import com.evdatec.R
import com.evdatec.adapter.CalendarAdapter.CalendarSelectionType
import com.evdatec.core.extensions.letIfBothNotNull
import com.evdatec.data.dto.api.apierror.ApiException
import com.evdatec.designsystem.view.button.ButtonUiState
import com.evdatec.domain.model.reservation.ParkingTime
import com.evdatec.domain.model.reservation.ReservationType
import com.evdatec.manager.ManagerProvider
import com.evdatec.manager.ReservationManager
import com.evdatec.model.reservation.Reservation
import org.threeten.bp.ZonedDateTime

class CalendarPresenter2(view: ReservationCalendarScreen,
                         model: ReservationCalendarPresenter,
                         private val reservationManager: ReservationManager,
                         private val appConfigManager: ManagerProvider) : CalendarPresenter(view, model), ReservationCalendarView {
    private var startDate: ZonedDateTime? = null
    private var endDate: ZonedDateTime? = null
    private var selectionType: CalendarSelectionType? = null
    private var isPaidExtension: Boolean = false
    private var isReadOnly: Boolean = false

    override fun onPrimaryAction() {
        enableConfirmButton()
        viewOf()?.showDatePicker()
    }

    override fun onSecondaryAction() {
        // Paid extensions and read-only views pass the start through the calendar config's
        // adjustStartTime, use it as both ends and send nothing if no start is set; otherwise the
        // start, possibly null, is sent as both ends.
        if (isPaidExtension || isReadOnly) {
            startDate?.let {
                val interval = appConfigManager.getConfig().getCalendarConfig().adjustStartTime(it)
                viewOf()?.setParkingTimeResult(interval, interval)
            }
        } else {
            viewOf()?.setParkingTimeResult(startDate, startDate)
        }
        viewOf()?.showDatePicker()

        // The calendar config decides whether the duration step follows or the screen goes back a
        // month.
        if (appConfigManager.getConfig().getCalendarConfig().isDurationStepEnabled()) {
            viewOf()?.navigateToDurationStep()
        } else {
            viewOf()?.onPreviousMonth()
        }
    }

    override fun onRangeChanged(startDate: ZonedDateTime, endDate: ZonedDateTime) {
        this.startDate = startDate
        this.endDate = endDate
        viewOf()?.showStartDate(startDate)
        viewOf()?.showEndDate(endDate)
        enableConfirmButton()
        viewOf()?.setDateSelectionEnabled(true)
    }

    override fun onDateSelected(date: ZonedDateTime) {
        // Clearing endDate means a later applyInterval falls back to a range whose end equals its
        // start.
        startDate = date
        endDate = null
        viewOf()?.showStartDate(date)
        viewOf()?.clearSelection()
        enableConfirmButton()
        viewOf()?.setDateSelectionEnabled(true)
    }

    override fun onProductChosen() {
        viewOf()?.onNextMonth()
        viewOf()?.onPreviousMonth()
    }

    override fun onDoneClicked() {
        // Read-only views never apply the selection: the button is disabled and the empty state
        // shown instead.
        if (isReadOnly) {
            disableConfirmButton()
            viewOf()?.showEmptyState()
        } else {
            applyCalendarSelection()
        }
    }

    override fun onViewCreated(isPaidExtension: Boolean, isReadOnly: Boolean) {
        this.isPaidExtension = isPaidExtension
        this.isReadOnly = isReadOnly

        // Continue stays disabled and date selection off until a date or range is chosen.
        disableConfirmButton()
        viewOf()?.setDateSelectionEnabled(false)
    }

    override fun showCalendarLoading() {
        setButtonIdle()
        viewOf()?.scrollToMonth(R.string.reservation_select_product_title)
    }

    override fun showApiError(apiException: ApiException) {
        setButtonIdle()
        val errorMessage = ApiErrorMapper.getErrorMessage(apiException)
        // A blank mapped message falls back to the same title resource shown while loading.
        if (errorMessage.isBlank()) {
            viewOf()?.scrollToMonth(R.string.reservation_select_product_title)
        } else {
            viewOf()?.showTitle(errorMessage)
        }
    }

    override fun hideCalendarLoading() {
        setButtonIdle()
        viewOf()?.onNextMonth()
        viewOf()?.onPreviousMonth()
    }

    override fun onBackPressed() {
        viewOf()?.showEmptyState()
        viewOf()?.onPreviousMonth()
    }

    override fun setParkingTime(parkingTime: ParkingTime) {
        // Runs only with a selection type set and both chosen times present; the start is clamped
        // so it is never before now, and SINGLE ignores the end. Example: in INTERVAL mode,
        // yesterday 09:00 to today 18:00 becomes now to today 18:00.
        selectionType?.let { type ->
            letIfBothNotNull(parkingTime.chosenFromDateTime, parkingTime.chosenToDateTime) { from, to ->
                val startDate = clampToNow(from)

                when (type) {
                    CalendarSelectionType.SINGLE -> {
                        onDateSelected(startDate)
                        viewOf()?.highlightDate(startDate)
                    }
                    CalendarSelectionType.INTERVAL -> {
                        onRangeChanged(startDate, to)
                        viewOf()?.highlightRange(startDate, to)
                    }
                }
            }
        }
    }

    override fun setSelectionType(calendarSelectionType: CalendarSelectionType) {
        this.selectionType = calendarSelectionType
    }

    override fun onClearClicked() {
        disableConfirmButton()
        viewOf()?.showTimeSlots()
        viewOf()?.showCalendarGrid()
        viewOf()?.setDateSelectionEnabled(false)
    }

    /**
     * Null when view is null or not a ReservationCalendarScreen, which turns each call made
     * through it into a no-op.
     */
    private fun viewOf() = this.view as? ReservationCalendarScreen

    private fun clampToNow(date: ZonedDateTime): ZonedDateTime {
        // Times at or before now become now: at 12:00, 11:30 yields 12:00 while 14:00 stays 14:00.
        return date.takeIf { it.isAfter(ZonedDateTime.now()) } ?: ZonedDateTime.now()
    }

    private fun ZonedDateTime.minusOneMinute(): ZonedDateTime {
        // Returns a time one day later less one minute: 10:00 on the 5th becomes 09:59 on the 6th.
        return this.plusDays(1L).minusMinutes(1L)
    }

    private fun getReservation(): Reservation {
        return reservationManager.getReservation()
    }

    private fun applyInterval() {
        // A range with no end becomes one that ends where it starts.
        if (endDate == null) {
            endDate = startDate
        }

        view?.setParkingTimeResult(startDate, endDate)
        view?.onPreviousMonth()
        setButtonIdle()
    }

    /**
     * With a null startDate only the loading state set by applyCalendarSelection is reset and
     * nothing else runs.
     */
    private fun applySingle() {
        if (startDate != null) {
            // The reservation gets a span from the start to one minute short of a day later, e.g.
            // 08:00 to 07:59 the next day.
            updateParkingTimes(startDate!!)

            // Branches are checked in order, so a season ticket wins over the waiting-list and
            // paid-extension cases; the reservation is fetched from the manager on each check.
            if (getReservation().isTypeSeasonTicket) {
                view?.showReservationType(ReservationType.SEASON_TICKET)
                lifecycle.refreshCalendar()

            } else if (getReservation().isTypeWaitingListTicket) {
                lifecycle.loadCalendar()
                lifecycle.refreshCalendar()

            } else if (isPaidExtension) {
                val from = appConfigManager.getConfig().getCalendarConfig().adjustStartTime(this.startDate!!)
                view?.setParkingTimeResult(from, from)
                if (appConfigManager.getConfig().getCalendarConfig().isDurationStepEnabled()) {
                    view?.navigateToDurationStep()
                } else {
                    view?.onPreviousMonth()
                }

            } else {
                view?.onNextMonth()
                view?.onPreviousMonth()
            }

            setButtonIdle()
        } else {
            setButtonIdle()
        }
    }

    private fun applyCalendarSelection() {
        // Loading is shown first, and applySingle or applyInterval returns the button to idle;
        // every type other than SINGLE is handled as an interval.
        setButtonLoading()
        selectionType?.let {
            when (it) {
                CalendarSelectionType.SINGLE -> applySingle()
                else -> applyInterval()
            }
        }
    }

    private fun updateParkingTimes(hour: ZonedDateTime) {
        getReservation().setParkingTimes(hour, hour.minusOneMinute())
    }

    private fun disableConfirmButton() {
        view?.setContinueButtonState(ButtonUiState.Builder().setEnabled(false).build())
    }

    private fun enableConfirmButton() {
        view?.setContinueButtonState(ButtonUiState.Builder().setEnabled(true).build())
    }

    private fun setButtonIdle() {
        view?.setContinueButtonState(ButtonUiState.Builder().setLoading(false).setEnabled(true).build())
    }

    private fun setButtonLoading() {
        // Loading disables the button so it can't be pressed again until an apply path sets it
        // back to idle.
        view?.setContinueButtonState(
            ButtonUiState.Builder().setLoading(true).setEnabled(false).build())
    }
}
