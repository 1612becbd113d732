/*
 * Drives the reservation duration screen: it reads the shared Reservation from ReservationManager,
 * shows a starting time range on start, and sends each picked interval to the model. The model
 * answers through showDurationOptions, showEmptyDurations or showApiError. Those callbacks decide
 * which rate becomes selectedRate and whether the next button is enabled; when several rates come
 * back, the list is also kept as JSON. Confirming a range writes the times and selected rate into
 * the reservation, lets the model record the choice, then passes the model's formatted interval
 * and the JSON to the summary. An interval must be picked before confirming, or the summary gets
 * null times and no rate is stored.
 */
package com.evdatec.ui.reservation.duration

import org.threeten.bp.temporal.ChronoUnit
import com.google.gson.Gson
import com.evdatec.R
import com.evdatec.core.extensions.toUsDateTime
import com.evdatec.data.dto.api.apierror.ApiException
import com.evdatec.designsystem.view.button.ButtonUiState
import com.evdatec.domain.model.reservation.DisplayRateDomainModel
import com.evdatec.domain.model.reservation.ReservationType
import com.evdatec.manager.ReservationManager
import com.evdatec.model.reservation.Reservation
import errors.ApiErrorMapper
import app.logging.Logger
import app.util2.CurrencyFormatter
import app.util2.DateUtils
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime

class DurationPresenter2(
    view: ReservationDurationScreen,
    model: ReservationDurationPresenter,
    private val reservationManager: ReservationManager,
    private val gson: Gson,
) : DurationPresenter(view, model), ReservationDurationView {

    /**
     * Written only when several rates come back. Cleared when a new interval is picked.
     */
    private var ratesJson: String? = null
    /**
     * The rate written into the reservation on confirm; set from a single result or from the
     * cheapest of several, and left as it was when the result is empty or an error.
     */
    private var selectedRate: DisplayRateDomainModel? = null

    /**
     * Fetched from the manager on each access rather than held in this class.
     */
    private val reservation: Reservation
        get() = reservationManager.getReservation()

    private fun addOneHour(base: ZonedDateTime): ZonedDateTime {
        return base.plusHours(1L)
    }

    /**
     * Uses the start already chosen on the reservation, otherwise the current minute in the
     * reservation's time zone.
     */
    private fun resolveFromDateTime(): ZonedDateTime {
        return reservation.parkingTime?.chosenFromDateTime ?: defaultFromDateTime
    }

    /**
     * The current instant in the reservation's zone, truncated to whole minutes; it is recomputed
     * on every read, so two reads can differ if a minute boundary passes between them.
     */
    private val defaultFromDateTime: ZonedDateTime
        get() {
            val zoneId = ReservationTimeZoneResolver.INSTANCE.getTimeZoneIdOf(reservation)
            return ZonedDateTime.ofInstant(Instant.now(), ZoneId.of(zoneId))
                .truncatedTo(ChronoUnit.MINUTES)
        }

    /**
     * Falls back to one hour after the default start, e.g. a current time of 14:37 gives 15:37.
     */
    private fun resolveToDateTime(): ZonedDateTime {
        return reservation.parkingTime?.chosenToDateTime ?: run {
            val defaultTo = defaultFromDateTime
            addOneHour(defaultTo)
        }
    }

    /**
     * A blank mapped message shows the generic duration-minutes string; otherwise the mapped text
     * is passed to showCurrency.
     */
    private fun showErrorMessage(apiException: ApiException) {
        val message = ApiErrorMapper.map(apiException)
        if (message.isBlank()) {
            view?.showDurationMinutes(R.string.duration_minutes)
        } else {
            view?.showCurrency(message)
        }
    }

    /**
     * Rates without an amount are skipped, so this returns null when none has one; among equal
     * lowest amounts, minByOrNull keeps the first in list order.
     */
    private fun findCheapestRate(products: List<DisplayRateDomainModel>): DisplayRateDomainModel? {
        return products.filter { it.amount != null }.minByOrNull { it.amount!! }
    }

    /**
     * Closes and then reopens the time wheel, in that order.
     */
    private fun resetFormState() {
        view?.closeTimeWheel()
        view?.openTimeWheel()
    }

    /**
     * Lets the range start latePayDays back at midnight: with 3 days and a current time of 14:37
     * on the 10th, startDate is 00:00 on the 7th and endDate is 01:00 on the 7th. A missing car
     * park or day count gives 0, which is midnight today.
     */
    private fun showLatePayDuration(zoneId: String?) {
        val days = reservation.carPark?.latePayDays ?: 0
        view?.showPriceSummary(zoneId, 30L, 60, days)
        val startDate = 
            defaultFromDateTime
                .minusDays(days.toLong())
                .truncatedTo(ChronoUnit.DAYS)
        val endDate = addOneHour(startDate)
        view?.showTimeRange(resolveFromDateTime(), resolveToDateTime(), startDate, endDate)
    }

    /**
     * The bounds start at the current minute and end one hour later, with no days back.
     */
    private fun showStandardDuration(zoneId: String?) {
        view?.showPriceSummary(zoneId, 30L, 60, 0)
        view?.showTimeRange(resolveFromDateTime(), resolveToDateTime(), defaultFromDateTime, addOneHour(defaultFromDateTime))
    }

    /**
     * showNoDuration runs after either branch, so the initial screen never shows a duration until
     * rates are fetched.
     */
    private fun setUpDuration() {
        val zoneId = ReservationTimeZoneResolver.INSTANCE.getTimeZoneIdOf(reservation)
        if (reservation.parkingType == ReservationType.LATE_PAY) {
            showLatePayDuration(zoneId)
        } else {
            showStandardDuration(zoneId)
        }
        view?.showNoDuration()
    }

    override fun onPickerDismissed() {
        resetFormState()
    }

    override fun showApiError(apiException: ApiException) {
        hideLoading()
        showErrorMessage(apiException)
    }

    /**
     * Times and rate are stored, and the model records the choice, only when a rate is selected;
     * the view update below runs in every case.
     */
    override fun onRangeChanged(fromTime: ZonedDateTime, toTime: ZonedDateTime) {
        selectedRate?.let { rate ->
            reservation.setParkingTimes(fromTime, toTime)
            reservation.setParkingProduct(rate)
            model.confirmDuration()
        }

        val parkingProduct = reservation.parkingProduct
        // For a Standard product, a toDate after actualToDate resets the duration, an earlier one
        // is shown as the start time in US format, and an equal one resets the form; any other
        // product or a null toDate also resets the form.
        if (parkingProduct != null && parkingProduct.productType == "Standard") {
            val toDate = parkingProduct.toDate
            if (toDate != null) {
                when {
                    toDate.isAfter(parkingProduct.actualToDate) -> view?.resetDuration()
                    toDate.isBefore(parkingProduct.actualToDate) -> {
                        view?.showStartTime(toDate.toUsDateTime())
                    }
                    else -> resetFormState()
                }
            } else {
                resetFormState()
            }
        } else {
            resetFormState()
        }
    }

    /**
     * Clears the stored multi-rate list and disables next before requesting, so an earlier list is
     * not sent with the new range; next stays disabled until a non-empty result enables it.
     */
    override fun onIntervalPicked(fromTime: ZonedDateTime, toTime: ZonedDateTime) {
        ratesJson = null
        disableNextButton()
        resetViewState()
        model.updateDuration(fromTime, toTime)
    }

    /**
     * Keeps the whole list as JSON for the summary and preselects the cheapest priced rate.
     */
    private fun showMultipleRates(products: List<DisplayRateDomainModel>) {
        ratesJson = gson.toJson(products)
        selectedRate = findCheapestRate(products)
        view?.hideProgress()
        hideLoading()
        enableNextButton()
    }

    /**
     * The currency code is parsed by CurrencyFormatter and then used to format the amount.
     */
    private fun showSingleRate(product: DisplayRateDomainModel) {
        selectedRate = product
        val amount = product.amount
        val currency = CurrencyFormatter.parseCurrencyCode(product.currency?.currencyCode)
        view?.showLocation(CurrencyFormatter.formatCurrency(amount, currency))
        view?.showParkingName(product.rateName)
        view?.showProgress()
        enableNextButton()
        hideLoading()
    }

    /**
     * Picks the display by count: 0 shows the empty message, 1 the single rate, and 2 or more the
     * multi-rate path.
     */
    override fun showDurationOptions(productList: List<DisplayRateDomainModel>) {
        when {
            productList.isEmpty() -> showEmptyDurations()
            productList.size == 1 -> showSingleRate(productList[0])
            else -> showMultipleRates(productList)
        }
    }

    override fun showEmptyDurations() {
        hideLoading()
        view?.showDurationMinutes(R.string.shorter_periods_unavailable)
    }

    /**
     * Without a parking location no range is set up, and the details and overlap warning are shown
     * instead.
     */
    override fun start() {
        val reservation = reservation
        if (reservation.parkingLocation != null) {
            setUpDuration()
        } else {
            Logger.logVerbose("NO LOCATION SET FOR RESERVATION")
            view?.let {
                it.showReservationDetails()
                it.showOverlapWarning()
            }
        }
    }

    override fun onCancelled() {
        view?.let {
            it.showReservationDetails()
            it.openTimeWheel()
        }
    }

    /**
     * The hint appears only when the car park supports late pay and the reservation is of late-pay
     * type; a missing car park counts as not late pay.
     */
    override fun onViewCreated() {
        val carPark = reservation.carPark
        val isLatePay = carPark?.isLatePay == true && reservation.parkingType == ReservationType.LATE_PAY
        if (isLatePay) {
            view?.showDurationHint()
        }
    }

    /**
     * The times are stored even without a selected rate. The summary receives the strings
     * formatted when rates were last requested; these are null if no request was made. The summary
     * is shown only when the parking type is set.
     */
    override fun onRangeConfirmed(fromTime: ZonedDateTime, toTime: ZonedDateTime) {
        reservation.setParkingTimes(fromTime, toTime)
        selectedRate?.let { rate ->
            reservation.setParkingProduct(rate)
        }

        model.confirmDuration()

        val parkingType = reservation.parkingType
        if (parkingType != null) {
            val duration = model.getSelectedDuration()
            view?.showSummary(parkingType, duration?.first, duration?.second, ratesJson)
        }
    }

    override fun onProductChosen() {
        resetFormState()
    }

    private fun disableNextButton() {
        view?.setNextButtonState(ButtonUiState.Builder().setEnabled(false).build())
    }

    private fun enableNextButton() {
        view?.setNextButtonState(ButtonUiState.Builder().setEnabled(true).build())
    }

    private fun resetViewState() {
        view?.showEditMode()
        view?.navigateToProducts()
        view?.showAvailability()
    }

    private fun hideLoading() {
        view?.clearDurationSelection()
    }
}
