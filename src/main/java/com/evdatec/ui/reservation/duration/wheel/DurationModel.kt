/*
 * Holds the duration-wheel selection for a park-now reservation and turns it into rate requests
 * and reservation updates. A start time fixed at construction begins every request. The end comes
 * either from a chosen time increment (by duration) or from an explicit park-until time, each
 * stored by a setter before the matching fetch method runs. loadTimeIncrements and the fetch
 * methods call ReservationService with callbacks that parse the JSON through type tokens and push
 * results or errors back through DurationWheelView methods. confirmSelection and applySelectedMode
 * copy the stored times, the cheapest product and the step into the reservation.
 */
package com.evdatec.ui.reservation.duration.wheel

import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import com.evdatec.core.extensions.toUsDateTime
import com.evdatec.data.dto.api.apierror.ApiException
import com.evdatec.data.dto.api.reservation.request.RateCriteriaRequest
import com.evdatec.data.dto.api.reservation.response.GetMultipleRatesResponse
import com.evdatec.data.dto.api.reservation.response.TimeIncrementResponse
import com.evdatec.data.dto.api.reservation.response.assignCurrencyToProducts
import com.evdatec.data.dto.api.reservation.response.getShorterPeriodTickets
import com.evdatec.domain.model.parking.ParkingSelectionMode
import com.evdatec.domain.model.reservation.DisplayRateDomainModel
import com.evdatec.domain.model.reservation.ReservationType
import com.evdatec.manager.ReservationManager
import com.evdatec.model.mapper.ReservationDataMapper
import com.evdatec.model.mapper.ResponseJsonMapper
import com.evdatec.model.reservation.Reservation
import com.evdatec.ui.reservation.duration.ReservationTimeZoneResolver
import app.account2.AccountManager
import app.analytics.Analytics
import app.network.ErrorListener
import app.reservation.mapping.ReservationDataMapper2
import app.util2.DateUtils
import data.reservation.api.ReservationService
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.temporal.ChronoUnit

class DurationModel(
    private val reservationsApi: ReservationService,
    private val reservationManager: ReservationManager,
    private val accountManager: AccountManager,
    private val analytics: Analytics,
) : BaseDurationModel() {
    /**
     * Truncated to the minute once, when the model is built, so every rate request and every
     * setParkingTimes call begins at the same instant even if the screen stays open for a while.
     */
    private val startTime: ZonedDateTime = currentMinute()
    /**
     * Time increment chosen on the wheel; applySelection also copies it onto the reservation,
     * where showTimeIncrements later reads it to preselect.
     */
    private var parkNowStep: TimeIncrementResponse? = null
    /**
     * End time derived from parkNowStep by fetchRatesForDuration; it stays null until that runs
     * with a non-null step.
     */
    private var byDurationTime: ZonedDateTime? = null
    private var parkUntilTime: ZonedDateTime? = null
    /**
     * Set by the presenter from rate results; while this is null applySelection writes nothing,
     * not even the step.
     */
    private var cheapestProduct: DisplayRateDomainModel? = null
    /**
     * One shared callback instance serves both fetch paths, so park-until and by-duration results
     * are handled the same way.
     */
    private val rateCallback = RatesCallback()

    /**
     * Strings containing "D" are treated as day counts: "3D" splits to "3", and the result comes
     * from DateUtils.startOfDaysAgo in the reservation's zone, ignoring startTime. A non-numeric
     * prefix makes toInt throw. Other strings go through DateUtils.durationToMillis and are added
     * to startTime as whole minutes.
     */
    private fun parseDurationEnd(duration: String, startTime: ZonedDateTime): ZonedDateTime {
        val timeZoneId = ReservationTimeZoneResolver.INSTANCE.getTimeZoneIdOf(reservationManager.getReservation())

        if (duration.contains("D")) {
            val numDays = duration.split("D")[0].toInt()
            return DateUtils.startOfDaysAgo(numDays, ZoneId.of(timeZoneId))
        }

        val millis = DateUtils.durationToMillis(duration)
        // Integer division drops leftover seconds: 5,430,000 ms gives 90 minutes, not 90.5.
        val minutes = millis / (1000 * 60)

        return startTime.plusMinutes(minutes)
    }

    /**
     * Product and step are written together, and only when a cheapest product exists.
     */
    private fun applySelection() {
        cheapestProduct?.let { display ->
            reservationManager.getReservation().setParkingProduct(display)
            reservationManager.getReservation().parkNowStep = parkNowStep
        }
    }

    /**
     * Builds a single-element list, the shape getMultipleRates takes; both ends are formatted with
     * their offset, and the lot id is null when the reservation has no parking location.
     */
    private fun buildRateRequest(from: ZonedDateTime, to: ZonedDateTime): ArrayList<RateCriteriaRequest> {
        val params = RateCriteriaRequest(
            parkingBeginDateTime = DateUtils.formatWithOffset(from),
            parkingEndDateTime = DateUtils.formatWithOffset(to),
            lotId = getReservation().parkingLocation?.locationId,
            iSOLanguageCode = accountManager.getIsoLangCode(),
            customerFlowType = with(ReservationDataMapper) { getReservation().getCustomerFlowType() },
        )

        // The token is attached only for logged-in accounts; guests send the request without it.
        if (accountManager.isLoggedIn()) {
            params.token = accountManager.getToken()
        }

        return arrayListOf(params)
    }

    /**
     * Uses the reservation's time zone, so the minute boundary is that of the lot's zone rather
     * than the device's.
     */
    private fun currentMinute(): ZonedDateTime {
        val timeZoneId = ReservationTimeZoneResolver.INSTANCE.getTimeZoneIdOf(reservationManager.getReservation())

        return ZonedDateTime.ofInstant(Instant.now(), ZoneId.of(timeZoneId)).truncatedTo(ChronoUnit.MINUTES)
    }

    private fun getReservation(): Reservation = reservationManager.getReservation()

    /**
     * Subclassing TypeToken keeps the generic list type available at runtime for
     * ResponseJsonMapper.
     */
    private class RatesTypeToken : TypeToken<ArrayList<GetMultipleRatesResponse>>()

    private class IncrementsTypeToken : TypeToken<ArrayList<TimeIncrementResponse>>()

    /**
     * Preselects the step already stored on the reservation, falling back to the first item;
     * first() throws on an empty list, so this needs a non-empty list, which IncrementsCallback
     * checks.
     */
    fun showTimeIncrements(incrementsList: ArrayList<TimeIncrementResponse>) {
        val selected = getReservation().parkNowStep ?: incrementsList.first()
        (view as DurationWheelView).showIncrements(incrementsList, selected)
    }

    private fun showFilteredRates(responses: ArrayList<GetMultipleRatesResponse>) {
        // With no response or an empty rate list, the view is told to scroll to its selection
        // instead of receiving items.
        if (hasNoRates(responses)) {
            (view as DurationWheelView).scrollToSelected()
            return
        }

        // Only the first response is used; currencies are assigned to its products before its
        // shorter-period tickets are read and mapped.
        responses[0].assignCurrencyToProducts()

        // Keeps only products whose default customer flows include the reservation's parking type,
        // so the list passed on can be empty.
        val items = responses[0].getShorterPeriodTickets()
            .map { ReservationDataMapper2.displayRateMapper.map(it) }
            .filter { it.getDefaultCustomerFlows().contains(getReservation().parkingType) }

        (view as DurationWheelView).showWheelItems(items)
    }

    private fun hasNoRates(responses: ArrayList<GetMultipleRatesResponse>): Boolean {
        return responses.isEmpty() || responses[0].displayRateList.isEmpty()
    }

    /**
     * Fetches rates from the start time up to the chosen park-until time
     */
    override fun fetchRatesForParkUntil() {
        // Does nothing until setParkUntilTime has stored a time. Unlike fetchRatesForDuration, it
        // clears records as well as the session before requesting.
        if (parkUntilTime != null) {
            reservationsApi.clearRecords()
            reservationsApi.clearSession()
            reservationsApi.getMultipleRates(
                buildRateRequest(startTime, parkUntilTime!!),
                rateCallback
            )
        }
    }

    override fun fetchRatesForDuration() {
        reservationsApi.clearSession()
        // Without a chosen step no request is sent; a null step duration is passed on as an empty
        // string.
        parkNowStep?.let { step ->
            byDurationTime = parseDurationEnd(step.duration ?: "", startTime)

            byDurationTime?.let {
                reservationsApi.getMultipleRates(
                    buildRateRequest(startTime, byDurationTime!!),
                    rateCallback
                )
            }
        }
    }

    override fun loadTimeIncrements() {
        reservationsApi.clearSession()

        // Increments come from getPaymentStatus for the reservation's lot; without a location id
        // no request is sent and the view is not called.
        getReservation().parkingLocation?.locationId?.let { locationId ->
            reservationsApi.getPaymentStatus(
                locationId,
                accountManager.getAccountId(),
                IncrementsCallback()
            )
        }
    }

    override fun trackSelectedDuration() {
        analytics.trackEvent(
            "parknow_selected_duration",
            accountManager.isLoggedIn()
        )
    }


    /**
     * Each time is written only when it was set; any other mode leaves the reservation's times
     * unchanged but still applies the product and step and refreshes the header.
     */
    override fun confirmSelection(parkingSelectionMode: ParkingSelectionMode) {
        when (parkingSelectionMode) {
            ParkingSelectionMode.BY_DURATION -> {
                if (byDurationTime != null) {
                    getReservation().setParkingTimes(startTime, byDurationTime!!)
                }
            }

            ParkingSelectionMode.PARK_UNTIL -> {
                if (parkUntilTime != null) {
                    getReservation().setParkingTimes(startTime, parkUntilTime!!)
                }
            }

            else -> Unit // ignore
        }

        applySelection()

        // The header is refreshed only when the reservation has a parking type.
        getReservation().parkingType?.let {
            (view as DurationWheelView).showWheelType(it)
        }
    }

    override fun setParkUntilTime(toTime: ZonedDateTime) {
        parkUntilTime = toTime
    }

    override fun setTimeIncrement(timeIncrement: TimeIncrementResponse?) {
        this.parkNowStep = timeIncrement
    }

    override fun setCheapestProduct(cheapestProduct: DisplayRateDomainModel) {
        this.cheapestProduct = cheapestProduct
    }

    override fun markParkNow() {
        reservationManager.setReservationType(ReservationType.PARK_NOW)
    }

    /**
     * Writes the times like confirmSelection, then uses the product's end date to decide which
     * wheel state the view shows.
     */
    override fun applySelectedMode(selectedMode: ParkingSelectionMode) {
        when (selectedMode) {
            ParkingSelectionMode.BY_DURATION ->
                getReservation().setParkingTimes(startTime, byDurationTime)

            ParkingSelectionMode.PARK_UNTIL ->
                getReservation().setParkingTimes(startTime, parkUntilTime)

            else -> Unit // ignore
        }

        applySelection()

        // For a "Standard" product, a toDate after actualToDate calls hideWheelLoading, and one
        // before it is sent to selectWheelValue formatted by toUsDateTime. An equal date, a
        // missing toDate or any other product type calls showWheelLoading.
        getReservation().parkingProduct?.let { product ->
            if (product.productType == "Standard") {
                product.toDate?.let {
                    if (it.isAfter(product.actualToDate)) {
                        (view as DurationWheelView).hideWheelLoading()
                    } else if (it.isBefore(product.actualToDate)) {
                        (view as DurationWheelView).selectWheelValue(it.toUsDateTime())
                    } else {
                        (view as DurationWheelView).showWheelLoading()
                    }
                } ?: (view as DurationWheelView).showWheelLoading()
            } else {
                (view as DurationWheelView).showWheelLoading()
            }
        }
    }

    private inner class RatesCallback : ErrorListener {
        override fun onResponse(response: JsonElement) {
            val responseType = RatesTypeToken().type
            val responseObject: ArrayList<GetMultipleRatesResponse> =
                ResponseJsonMapper.responseToObject(response, responseType)
            showFilteredRates(responseObject)
        }

        override fun onApiError(apiException: ApiException) {
            (view as DurationWheelView).showApiError(apiException)
        }

        /**
         * Network errors and other failures fall back to scrolling to the selection; only API
         * errors carry a message to the view.
         */
        override fun onNetworkError() {
            (view as DurationWheelView).scrollToSelected()
        }

        override fun onFailure() {
            (view as DurationWheelView).scrollToSelected()
        }
    }

    /**
     * Created fresh for each loadTimeIncrements call. A non-empty list is shown; an empty list, a
     * network error or any other failure clears the wheel, while API errors go to
     * showWheelApiError.
     */
    private inner class IncrementsCallback : ErrorListener {
        override fun onResponse(response: JsonElement) {
            val incrementType = IncrementsTypeToken().type
            val incrementsList: ArrayList<TimeIncrementResponse> =
                ResponseJsonMapper.responseToObject(response, incrementType)

            if (hasItems(incrementsList))
                showTimeIncrements(incrementsList)
            else
                (view as DurationWheelView).clearWheel()
        }

        override fun onApiError(apiException: ApiException) {
            (view as DurationWheelView).showWheelApiError(apiException)
        }

        override fun onNetworkError() {
            (view as DurationWheelView).clearWheel()
        }

        override fun onFailure() {
            (view as DurationWheelView).clearWheel()
        }

        private fun hasItems(incrementsList: ArrayList<TimeIncrementResponse>?): Boolean {
            return incrementsList != null && incrementsList.size > 0
        }
    }
}
