/*
 * Acts as the calendar's model: it fetches a display rate for the current reservation and records
 * it on that reservation. loadCalendar builds a RateCriteriaRequest from the reservation's chosen
 * period and waiting list plus account data, sends it, and routes each outcome to the view, cast
 * to ReservationCalendarView. refreshCalendar only logs an analytics event.
 */
package com.evdatec.ui.reservation.calendar

import app.account2.AccountManager
import app.analytics.Analytics
import data.reservation.api.ReservationService
import com.google.gson.JsonElement
import com.evdatec.data.dto.api.apierror.ApiException
import com.evdatec.data.dto.api.reservation.request.RateCriteriaRequest
import com.evdatec.domain.model.reservation.DisplayRateDomainModel
import com.evdatec.manager.ReservationManager
import com.evdatec.model.mapper.ResponseJsonMapper
import com.evdatec.model.reservation.Reservation
import app.util.CustomerFlowType
import ticket.format.DateRangeFormatter
import app.network.ErrorListener
import app.util2.CurrencyFormatter

class CalendarRateInteractor(
        private val reservationsAPI: ReservationService,
        private val reservationManager: ReservationManager,
        private val accountManager: AccountManager,
        private val analytics: Analytics
    ): ReservationCalendarPresenter() {

    // data request for display rate API
    private val rateRequest: RateCriteriaRequest
        get() {
            // Rebuilt on every read from the reservation the manager currently holds. A missing
            // parking time, start or end leaves the matching field null rather than failing.
            val from = reservation.parkingTime?.chosenFromDateTime?.let {
                DateRangeFormatter.formatFromDate(it)
            }
            val to = reservation.parkingTime?.chosenToDateTime?.let {
                DateRangeFormatter.formatToDate(it)
            }

            val locationCode = reservation.waitingList?.locationId
            val rateCode = reservation.waitingList?.rateId
            val customerId = accountManager.getCustomerId()

            // The customer flow type is fixed to MNY for every request.
            val customerCategory = CustomerFlowType.MNY.value

            val digoRequest = RateCriteriaRequest(parkingBeginDateTime = from,
                    parkingEndDateTime = to,
                    lotId = locationCode,
                    rateId = rateCode,
                    customerFlowType = customerCategory,
                    iSOLanguageCode = accountManager.isoLangCode)

            // Requests made while logged out carry no token.
            if (accountManager.isLoggedIn()) {
                digoRequest.token = accountManager.token
            }
            return digoRequest
        }

    /** current reservation from the reservation manager */
    private val reservation: Reservation
        get() = reservationManager.getReservation()


    /** listener for display rate response */
    private fun setupDisplayRateResponse(response: JsonElement) {
        // map json response to object
        val product = ResponseJsonMapper.responseToObject(response, DisplayRateDomainModel::class.java)

        // The currency is resolved before the product is attached, so the stored product already
        // carries it.
        product?.let {
            val currencyCode = it.locationData?.currencyCode
            it.currency = CurrencyFormatter.parseCurrencyCode(currencyCode)
        }
        // update reservation model if response has display rate
        product?.let {
            // Attaching the product hides the loading state. A response that maps to null skips
            // this block, shows the loading state instead, and leaves the reservation as it was.
            reservation.setParkingProduct(it)
            (view as ReservationCalendarView).hideCalendarLoading()
        } ?: (view as ReservationCalendarView).showCalendarLoading()
    }

    /** fetch available dates from server */
    override fun loadCalendar() {
        // The request is built once, from the reservation as it stands at call time.
        val request = rateRequest
        reservationsAPI.getRate(request, object: ErrorListener {
            override fun onResponse(response: JsonElement) {
                setupDisplayRateResponse(response)
            }

            // Network errors and general failures both fall back to the loading state. Only API
            // errors pass their exception to the view.
            override fun onNetworkError() {
                (view as ReservationCalendarView).showCalendarLoading()
            }

            override fun onApiError(exception: ApiException) {
                (view as ReservationCalendarView).showApiError(exception)
            }

            override fun onFailure() {
                (view as ReservationCalendarView).showCalendarLoading()
            }
        })
    }

    override fun refreshCalendar() {
        // Reloads nothing. It only logs the event together with the logged-in flag.
        analytics.logEvent("seasonticket_selected_duration", accountManager.isLoggedIn())
    }
}
