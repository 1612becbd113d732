/*
 * Does the network work for the event chooser. It fetches a car park's events, bounded by a chosen
 * range when one is given, and fetches the rate of one event. Each request answers through an
 * ErrorListener whose callbacks cast the inherited view to EventChooserView, which the presenter
 * implements. Event JSON is parsed and flattened into one Event per rate. A rate response gets the
 * event's details copied onto it before it is mapped.
 */
package com.evdatec.ui.reservation.eventchooser

import com.google.gson.JsonElement
import com.evdatec.core.extensions.getCurrency
import com.evdatec.core.extensions.letIfBothNotNull
import com.evdatec.data.dto.api.apierror.ApiException
import com.evdatec.data.dto.api.reservation.request.RateCriteriaRequest
import com.evdatec.data.dto.api.reservation.response.DisplayRateResponse
import com.evdatec.data.dto.api.reservation.response.ParkingEventsResponse
import com.evdatec.domain.model.event.Event
import com.evdatec.domain.model.reservation.DisplayRateDomainModel
import com.evdatec.domain.model.reservation.ParkingTime
import com.evdatec.model.mapper.EventDataMapper
import com.evdatec.model.mapper.ResponseJsonMapper
import app.analytics.Analytics
import app.account2.AccountManager
import app.network.ErrorListener
import app.util2.DateUtils
import data.reservation.api.ReservationService
import app.reservation.mapping.ReservationDataMapper2
import errors.ApiErrorMapper

/**
 * Serves as the EventChooserPresenter the presenter casts its model to; methods start requests and
 * return nothing, answering later through the view.
 */
class EventChooserModelImpl(
  private val reservationServiceApi: ReservationService,
  private val accountManager: AccountManager,
  private val analytics: Analytics
) : EventChooserPresenter() {

  override fun selectEventTime(carParkId: String, parkingTime: ParkingTime?) {
    // Network error, failure and API error each hide loading and show a message; success hands the
    // flattened events to showEvents.
    reservationServiceApi.getParkingEvents(
      buildSearchParams(carParkId, parkingTime),
      object : ErrorListener {
        // No connection ends in the no-internet message plus the no-results state.
        override fun onNetworkError() = onNoNetwork()
        override fun onFailure() = onLoadFailed()
        override fun onApiError(apiException: ApiException) = handleLoadError(apiException)
        override fun onSuccess(response: JsonElement) {
          // An empty JSON array yields no events, which the presenter shows as the no-results
          // state.
          val events = parseEvents(response)
          val mapped = mapEvents(events)
          (view as EventChooserView).showEvents(mapped)
        }
      }
    )
  }

  override fun selectEvent(event: Event) {
    // The callback keeps the event so that its details can be attached to the rate on success.
    reservationServiceApi.getEventRate(
      buildRateRequest(event),
      RateCallback(event, this)
    )
  }

  override fun loadEvents() {
    // Only logs the selection with the login flag; it starts no request and runs on every confirm,
    // even when no event is selected.
    analytics.logEvent("event_selected_specific_product", accountManager.isLoggedIn)
  }

  private fun buildSearchParams(carParkId: String, parkingTime: ParkingTime?): HashMap<String, String> {
    // LocationId and ISOLangCode are always sent.
    return HashMap<String, String>().apply {
      put("LocationId", carParkId)
      put("ISOLangCode", accountManager.getLanguageCode())
    }.addTimeParams(parkingTime)
  }

  private fun HashMap<String, String>.addTimeParams(parkingTime: ParkingTime?): HashMap<String, String> = apply {
    // Both ends must be set; if either is missing, no date keys are added and the search carries
    // no dates.
    letIfBothNotNull(parkingTime?.chosenFromDateTime, parkingTime?.chosenToDateTime) { fromTime, toTime ->
      put("Startdate", DateUtils.formatStartOfDay(fromTime))
      // The end goes through formatPreviousDay, not the start-of-day formatter used for Startdate.
      put("Enddate", DateUtils.formatPreviousDay(toTime))
    }
  }

  /**
   * Generic failure: the generic error message, then the no-results state.
   */
  private fun onLoadFailed() = with(view as EventChooserView) {
    hideEventLoading()
    showEventList()
  }

  private fun onNoNetwork() = with(view as EventChooserView) {
    showEventLoading()
    showEventList()
  }

  private fun handleLoadError(error: ApiException) {
    val message = ApiErrorMapper.map(error)
    // A blank mapped message falls back to the generic error; otherwise the mapped text is shown
    // and the list switches to the no-results state.
    if (message.isBlank()) {
      (view as EventChooserView).hideEventLoading()
    } else {
      (view as EventChooserView).showEventError(message)
      (view as EventChooserView).showEventList()
    }
  }

  /**
   * Same mapping as handleLoadError, but for rate requests the list is not switched to the
   * no-results state, so the events stay on screen.
   */
  private fun handleError(error: ApiException) {
    val message = ApiErrorMapper.map(error)
    if (message.isBlank()) {
      (view as EventChooserView).hideEventLoading()
    } else {
      (view as EventChooserView).showEventError(message)
    }
  }

  private fun parseEvents(response: JsonElement): List<ParkingEventsResponse> {
    // The TypeToken keeps the element type that a plain ArrayList class would lose to erasure, so
    // Gson builds ParkingEventsResponse objects.
    val type = object : com.google.gson.reflect.TypeToken<ArrayList<ParkingEventsResponse>>() {}.type
    return ResponseJsonMapper.responseToObject(response, type) as List<ParkingEventsResponse>
  }

  private fun mapEvents(parkingEvents: List<ParkingEventsResponse>): List<Event> =
    parkingEvents.flatMap { parkingEvent ->
      parkingEvent.parkingLocationEvents.flatMap { parkingLocationEvent ->
        parkingLocationEvent.rateViewModel.map { rateViewModelResponse ->
          EventDataMapper.fromResponseToEvent(parkingEvent, parkingLocationEvent, rateViewModelResponse)
        }
      }
    }

  private fun buildRateRequest(event: Event): RateCriteriaRequest {
    // The rate is requested for the event's own dates, lot and rate id, not for the range chosen
    // in the calendar.
    return RateCriteriaRequest(
      parkingBeginDateTime = event.fromDate,
      parkingEndDateTime = event.toDate,
      lotId = event.locationId,
      rateId = event.rateId,
      iSOLanguageCode = accountManager.getLanguageCode()
    )
  }

  /**
   * Reaches the outer model's view and its private handleError through the model reference.
   */
  private class RateCallback(
    private val event: Event,
    private val model: EventChooserModelImpl
  ) : ErrorListener {
    /**
     * No connection shows the no-internet message.
     */
    override fun onNetworkError() {
      (model.view as EventChooserView).showEventLoading()
    }

    /**
     * Failure shows the generic error.
     */
    override fun onFailure() {
      (model.view as EventChooserView).hideEventLoading()
    }

    override fun onApiError(apiException: ApiException) {
      model.handleError(apiException)
    }

    override fun onSuccess(response: JsonElement) {
      // Parsed straight to one DisplayRateResponse; no TypeToken is needed because the type is not
      // generic.
      val displayRateResponse = ResponseJsonMapper.responseToObject(response, DisplayRateResponse::class.java)
      fillRateResponse(event, displayRateResponse)
      (model.view as EventChooserView).showRateForEvent(
        ReservationDataMapper2.displayRateMapper.map(displayRateResponse),
        event
      )
    }

    // Copies the event's id, name and currency onto the rate response before it is mapped
    private fun fillRateResponse(event: Event, response: DisplayRateResponse?) = response?.apply {
      // Runs only when parsing produced a response; with null, the elvis yields Unit and nothing
      // is copied.
      eventId = event.eventId.toString()
      eventName = event.eventName
      currency = event.getCurrency()
    } ?: Unit
  }
}
