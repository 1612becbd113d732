package com.evdatec.ui.reservation.duration

import app.mvp.BasePresenter
import xg.t_2

/**
 * Contract for the duration screen's presenter. Times come straight from the picker as nullable
 * values, so implementations handle null.
 */
abstract class DurationPresenter(
    view: ReservationDurationScreen,
    model: ReservationDurationPresenter
): BasePresenter(view, model) {

    abstract fun onViewCreated()

    abstract fun onIntervalPicked(fromTime: t_2?, toTime: t_2?)

    abstract fun onRangeChanged(
        start: t_2?,
        end: t_2?
    )

    abstract fun onCancelled()

    abstract fun onRangeConfirmed(
        start: t_2?,
        end: t_2?
    )

    abstract fun onPickerDismissed()

    abstract fun onProductChosen()

    /**
     * The activity passes this tag to initPresenter.
     */
    companion object {
        private val TAG = DurationPresenter::class.java.simpleName

        fun getTag() = TAG
    }
}
