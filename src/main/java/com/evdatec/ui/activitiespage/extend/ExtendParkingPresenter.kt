/*
 * Declares the actions the extension screen calls on its presenter: load a reservation by id,
 * confirm the extension, and set the chosen end date-time. BasePresenter pairs an
 * ActivitiesExtendView with an ActivitiesExtendPresenter model.
 */
package com.evdatec.ui.activitiespage.extend

import org.threeten.bp.ZonedDateTime as DateTime
import app.mvp.BasePresenter

abstract class ExtendParkingPresenter(
    view: ActivitiesExtendView,
    model: ActivitiesExtendPresenter
) :
    BasePresenter<ActivitiesExtendView, ActivitiesExtendPresenter>(view, model) {

    companion object {

        private val TAG = ExtendParkingPresenter::class.java.simpleName

        fun getTag(): String {
            return TAG
        }
    }

    abstract fun loadReservation(reservationId: String?)

    abstract fun confirmExtension()

    abstract fun setEndDateTime(endDateTime: DateTime)

}
