/*
 * Declares the user-input callbacks that the activity forwards, on top of a base presenter typed
 * with the screen and the EventChooserPresenter model.
 */
package com.evdatec.ui.reservation.eventchooser

import com.evdatec.domain.model.event.Event
import com.evdatec.domain.model.reservation.ParkingTime
import app.mvp.BasePresenter

abstract class EventChooserPresenter2(view: EventChooserScreen, model: EventChooserPresenter) : BasePresenter<EventChooserScreen, EventChooserPresenter>(view, model) {

  abstract fun onTimeSelected(parkingTime: ParkingTime?)
  abstract fun onTimeCleared()
  abstract fun onBackPressed()
  abstract fun onEventHighlighted(event: Event)
  abstract fun onEventConfirmed(event: Event?)
  abstract fun onCalendarRequested()

  companion object {
    private val TAG = EventChooserPresenter2::class.java.simpleName
    // Exposes the private TAG, which the activity passes to initPresenter.
    fun tag() = TAG
  }
}
