/*
 * Fetches rates for a chosen interval and hands the filtered result back to the screen through
 * ReservationDurationView. updateDuration clears the API session, builds one request and sends it;
 * responseCallback receives the answer later and parses it into GetMultipleRatesResponse objects.
 * processRates uses only the first response, maps its shorter-period tickets to display rates and
 * keeps those whose default customer flows include the reservation's parking type. The formatted
 * times built for the request are kept for getSelectedDuration. Every callback casts view to
 * ReservationDurationView, so the attached view has to implement it or the cast throws.
 */
package com.evdatec.ui.reservation.duration

import app.account2.AccountManager
import app.analytics.Analytics
import com.google.gson.JsonElement
import com.evdatec.core.extensions.letIfBothNotNull
import com.evdatec.data.dto.api.apierror.ApiException
import com.evdatec.data.dto.api.reservation.request.RateCriteriaRequest
import com.evdatec.data.dto.api.reservation.response.GetMultipleRatesResponse
import com.evdatec.data.dto.api.reservation.response.assignCurrencyToProducts
import com.evdatec.data.dto.api.reservation.response.getShorterPeriodTickets
import com.evdatec.domain.model.reservation.DisplayRateDomainModel
import com.evdatec.manager.ReservationManager
import com.evdatec.model.mapper.ReservationDataMapper
import com.evdatec.model.mapper.ResponseJsonMapper
import com.evdatec.model.reservation.Reservation
import app.reservation.mapping.ReservationDataMapper2
import com.google.gson.reflect.TypeToken
import app.network.ErrorListener
import data.reservation.api.ReservationService
import app.reservation.getSelectedDurationKey
import app.util2.DateUtils
import org.threeten.bp.ZonedDateTime

class DurationRateModel(
    private val reservationsApi: ReservationService,
    private val reservationManager: ReservationManager,
    private val accountManager: AccountManager,
    private val analytics: Analytics,
) : ReservationDurationPresenter() {

    /**
     * Both are set together in buildRateRequest and never cleared here, so they hold the last
     * requested interval.
     */
    private var fromTimeText: String? = null
    private var toTimeText: String? = null

    /**
     * A failure and a network error both show the empty-rates message, while an API error goes to
     * showApiError for a mapped message.
     */
    private val responseCallback = object : ErrorListener {
        override fun onApiError(apiException: ApiException) {
            (view as ReservationDurationView).showApiError(apiException)
        }

        override fun onResponse(response: JsonElement) {
            @Suppress("UNCHECKED_CAST")
            val collectionType = object : TypeToken<ArrayList<GetMultipleRatesResponse>>() {}.type
            // The unchecked cast relies on the TypeToken above describing the same ArrayList type.
            val rates = ResponseJsonMapper.responseToObject(response, collectionType) as ArrayList<GetMultipleRatesResponse>
            processRates(rates)
        }

        override fun onFailure() {
            (view as ReservationDurationView).showEmptyDurations()
        }

        override fun onNetworkError() {
            (view as ReservationDurationView).showEmptyDurations()
        }
    }

    /**
     * Besides building the request, this stores the formatted times. The location id is null when
     * no location is set. The token is attached only for a logged-in account.
     */
    private fun buildRateRequest(fromTime: ZonedDateTime, toTime: ZonedDateTime): List<RateCriteriaRequest> {
        fromTimeText = DateUtils.formatWithOffset(fromTime)
        toTimeText = DateUtils.formatWithOffset(toTime)
        
        val request = RateCriteriaRequest(
            fromTimeText,
            toTimeText,
            getReservation().parkingLocation?.locationId,
            customerFlowType = with(ReservationDataMapper) { getReservation().getCustomerFlowType() },
            iSOLanguageCode = accountManager.isoLangCode
        )
        
        if (accountManager.isLoggedIn()) {
            request.token = accountManager.token
        }
        
        return listOf(request)
    }

    private fun getReservation(): Reservation {
        return reservationManager.getReservation()
    }

    /**
     * True when the list is empty or its first entry has no display rates; later entries are never
     * examined.
     */
    private fun hasNoRates(rates: ArrayList<GetMultipleRatesResponse>): Boolean {
        if (rates.isNotEmpty() && rates[0].displayRateList.isNotEmpty()) {
            return false
        }
        return true
    }

    private fun processRates(rates: ArrayList<GetMultipleRatesResponse>) {
        if (hasNoRates(rates)) {
            (view as ReservationDurationView).showEmptyDurations()
        } else {
            // Currency is assigned to the first response's products before its shorter-period
            // tickets are taken and mapped.
            rates[0].assignCurrencyToProducts()
            val tickets = rates[0].getShorterPeriodTickets()

            val ticketList = tickets.map { ticket ->
                ReservationDataMapper2.displayRateMapper.map(ticket)
            }

            // A ticket is kept only if its default customer flows contain the reservation's
            // parking type. If none match, an empty list is passed on and the view shows the empty
            // message.
            val profile = ArrayList<DisplayRateDomainModel>()
            for (ticket in ticketList) {
                if (ticket.getDefaultCustomerFlows().contains(getReservation().parkingType)) {
                    profile.add(ticket)
                }
            }
            (view as ReservationDurationView).showDurationOptions(profile)
        }
    }

    /**
     * Returns a pair only when both strings are set, which happens once a request has been built;
     * otherwise it returns null.
     */
    override fun getSelectedDuration(): Pair<String, String>? {
        val from = fromTimeText
        val to = toTimeText
        return letIfBothNotNull(from, to) { start, end -> start to end }
    }

    /**
     * The session is cleared before every request, and the result arrives later through
     * responseCallback.
     */
    override fun updateDuration(fromTime: ZonedDateTime, toTime: ZonedDateTime) {
        reservationsApi.clearSession()
        val rateRequest = buildRateRequest(fromTime, toTime)
        reservationsApi.getMultipleRates(rateRequest, responseCallback)
    }

    /**
     * Tracks only when the parking type is set and maps to a duration key; otherwise nothing is
     * recorded.
     */
    override fun confirmDuration() {
        getReservation().parkingType?.let { type ->
            type.getSelectedDurationKey()?.let { key ->
                analytics.trackDurationSelected(key, accountManager.isLoggedIn())
            }
        }
    }
}
