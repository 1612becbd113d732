/*
 * Declares the callbacks DurationPickerActivity sends to the duration screen's presenter: view
 * creation, picker changes, range checks and confirmation, cancelling, dialog dismissal and a
 * chosen product. The tag returned by getTag lets the activity register its presenter under a
 * fixed name.
 */
package com.evdatec.ui.reservation.duration

import app.mvp.BasePresenter
import org.threeten.bp.ZonedDateTime

abstract class DurationPresenter(
    view: ReservationDurationScreen,
    model: ReservationDurationPresenter
): BasePresenter<ReservationDurationScreen, ReservationDurationPresenter>(view, model) {

    abstract fun onViewCreated()

    abstract fun onIntervalPicked(fromTime: ZonedDateTime, toTime: ZonedDateTime)

    abstract fun onRangeChanged(
        start: ZonedDateTime,
        end: ZonedDateTime
    )

    abstract fun onCancelled()

    abstract fun onRangeConfirmed(
        start: ZonedDateTime,
        end: ZonedDateTime
    )

    abstract fun onPickerDismissed()

    abstract fun onProductChosen()

    companion object {
        private val TAG = DurationPresenter::class.java.simpleName

        fun getTag() = TAG
    }
}
