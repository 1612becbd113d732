/*
 * Sits between the event chooser activity and its model. User input from the activity changes the
 * stored range and starts requests on the model. Results come back through the EventChooserView
 * methods here, which turn them into screen calls. The range lives in selectedTime and goes with
 * every event search. A confirmed event's rate is written to the shared reservation before the
 * screen closes with RESULT_OK.
 */
package com.evdatec.ui.reservation.eventchooser

import com.evdatec.designsystem.view.button.ButtonUiState
import com.evdatec.domain.model.event.Event
import com.evdatec.domain.model.reservation.DisplayRateDomainModel
import com.evdatec.domain.model.reservation.ParkingTime
import com.evdatec.domain.model.reservation.ReservationType
import com.evdatec.manager.ReservationManager
import com.evdatec.model.reservation.Reservation
import org.threeten.bp.ZonedDateTime

class EventChooserPresenterImpl(
  view: EventChooserScreen,
  model: EventChooserPresenter,
  private val carParkId: String?,
  private val reservationManager: ReservationManager
) : EventChooserPresenter2(view, model), EventChooserView {

  /**
   * Null means no range; set by the calendar result, cleared by the calendar button's second
   * action.
   */
  private var selectedTime: ParkingTime? = null
  /**
   * Read through the manager on each access rather than held.
   */
  val reservation: Reservation
    get() = reservationManager.reservation

  override fun onTimeSelected(parkingTime: ParkingTime?) {
    selectedTime = parkingTime
    // Does not fetch: the new range is used by the next loadEventList call.
    parkingTime?.let { showSelectedTime(it) }
    refreshButtons()
  }

  override fun onTimeCleared() {
    selectedTime = null
    refreshButtons()
    // Reloads without dates, since selectedTime is now null.
    loadEventList()
  }

  override fun showRateForEvent(product: DisplayRateDomainModel, event: Event) {
    reservationManager.setReservationType(ReservationType.EVENT)
    val zoneId = reservation.parkingLocation?.timeZoneId
    // The event dates are parsed together with the car park's zone id, written as "date[zone]"
    reservation.setParkingTimes(
      ZonedDateTime.parse("${event.fromDate}[$zoneId]"),
      ZonedDateTime.parse("${event.toDate}[$zoneId]")
    )
    reservation.setParkingProduct(product)
    (view as EventChooserScreen?)?.apply {
      // The result is set before the finish that follows, then loading is hidden.
      clearEventSelection()
      showEventEmpty()
      navigateToEventDetails()
    }
  }

  override fun showEventList() {
    (view as EventChooserScreen?)?.apply {
      // Hides loading and shows the no-results text.
      navigateToEventDetails()
      hideEventSpinner()
    }
  }

  override fun showEventLoading() {
    (view as EventChooserScreen?)?.apply {
      // Hides loading and shows the no-internet message.
      navigateToEventDetails()
      showEventHeader()
    }
  }

  override fun hideEventLoading() {
    (view as EventChooserScreen?)?.apply {
      // Hides loading and shows the generic error.
      navigateToEventDetails()
      resetEventChooser()
    }
  }

  override fun showEventError(errorMessage: String) {
    (view as EventChooserScreen?)?.apply {
      navigateToEventDetails()
      showEventName(errorMessage)
    }
  }

  override fun resume() {
    super.resume()
    // Each resume searches again with the current range.
    loadEventList()
  }

  override fun showEvents(eventList: List<Event?>) {
    (view as EventChooserScreen?)?.apply {
      navigateToEventDetails()
      if (eventList.isEmpty()) {
        hideEventSpinner()
      } else {
        @Suppress("UNCHECKED_CAST")
        showEventOptions(eventList as List<Event>)
      }
    }
  }

  override fun onBackPressed() {
    (view as EventChooserScreen?)?.apply {
      // RESULT_CANCELED is set before the finish call.
      showEventPrice()
      showEventEmpty()
    }
  }

  override fun onEventHighlighted(event: Event) {
    (view as EventChooserScreen?)?.apply {
      // Only enables confirm; the highlighted event stays in the adapter and is read when confirm
      // is clicked.
      setEventButtonState(ButtonUiState.Builder().setEnabled(true).build())
    }
  }

  override fun onEventConfirmed(event: Event?) {
    (view as EventChooserScreen?)?.showEventDate()
    event?.let { (lifecycle as EventChooserPresenter).selectEvent(it) }
    (lifecycle as EventChooserPresenter).loadEvents()
  }

  override fun onCalendarRequested() {
    (view as EventChooserScreen?)?.showEventSpinner()
  }

  private fun refreshButtons() {
    (view as EventChooserScreen?)?.hideEventHeader()
    (view as EventChooserScreen?)?.setEventButtonState(ButtonUiState.Builder().setEnabled(false).build())
  }

  private fun showSelectedTime(parkingTime: ParkingTime) {
    (view as EventChooserScreen?)?.showParkingTime(parkingTime)
  }

  private fun loadEventList() {
    (view as EventChooserScreen?)?.showEventDate()
    // Without a car park id, no search starts.
    carParkId?.let { id ->
      (lifecycle as EventChooserPresenter).selectEventTime(id, selectedTime)
    }
  }
}
