/*
 * Declares the user events the duration wheel screen sends to its presenter; the activity reaches
 * its presenter only through these methods. BasePresenter ties it to the screen interface and a
 * BaseDurationModel.
 */
package com.evdatec.ui.reservation.duration.wheel

import com.evdatec.data.dto.api.reservation.response.TimeIncrementResponse
import com.evdatec.domain.model.parking.ParkingSelectionMode
import app.mvp.BasePresenter
import org.threeten.bp.ZonedDateTime

abstract class DurationWheelPresenter(view: DurationWheelScreen, model: BaseDurationModel) : BasePresenter<DurationWheelScreen, BaseDurationModel>(view, model) {

    companion object {
        private val TAG = DurationWheelPresenter::class.java.simpleName

        val tag: String
            get() = TAG
    }

    abstract fun onProductChooserResult()

    abstract fun onBackClicked()

    abstract fun onDialogDismissed()

    /**
     * Takes the response type, so callers holding a picker model must map it first.
     */
    abstract fun onTimeIncrementSelected(increment: TimeIncrementResponse)

    abstract fun onPrimaryActionClicked()

    abstract fun onSecondaryActionClicked()

    abstract fun onQuickParkNow()

    abstract fun onUntilTimeSelected(untilTime: ZonedDateTime)

    abstract fun onParkingModeSelected(mode: ParkingSelectionMode)
}
