/*
 * Reacts to ActivitiesExtendListener callbacks by making fixed sequences of calls on the nullable
 * view, so every view call is skipped while no view is attached, and it forwards some values to
 * lifecycle. When a policy loads, the reservation's range, location, plates and card digits go to
 * the view. A new end time is also worked out from the stored ISO end date, and that same value
 * goes to both the view and lifecycle. Price summaries format the total, the base price and their
 * difference in one currency. API failures become text through ApiErrorMapper, with a generic
 * string resource used when that text is blank.
 */
package com.evdatec.ui.activitiespage.extend

import app.realm.model.ReservationItem
import com.evdatec.R
import com.evdatec.data.dto.api.apierror.ApiException
import errors.ApiErrorMapper
import app.util2.CurrencyFormatter
import app.util2.DateUtils
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import java.math.BigDecimal

class ExtendPresenter(
    view: ActivitiesExtendView,
    model: ActivitiesExtendPresenter,
) : ExtendParkingPresenter(view, model),
    ActivitiesExtendListener {

    /**
     * Closes the screen first, then passes the id to lifecycle unchanged, including when it is
     * null.
     */
    override fun loadReservation(reservationId: String?) {
        view?.finishScreen()
        lifecycle.onTextEntered(reservationId)
    }

    /**
     * Uses the same clear, navigate and submit sequence as onError and onAmendSuccess, then hands
     * the quantity to showRequiredMessage, which takes an Int.
     */
    override fun onCountChanged(quantity: Int) {
        view?.clearInputs()
        view?.navigateToPayment()
        view?.submitAmendment()
        view?.showRequiredMessage(quantity)
    }

    override fun setEndDateTime(endDateTime: ZonedDateTime) {
        view?.finishScreen()
        lifecycle.setPaymentMethod(endDateTime)
    }

    override fun onItemSelected(position: Int) {
        view?.clearInputs()
        view?.showRequiredMessage(position)
    }

    override fun confirmExtension() {
        view?.dismissDialog()
        lifecycle.loadData()
        lifecycle.onSubmit()
    }

    override fun onPolicyLoaded(
        userReservation: ReservationItem,
        startDateTime: String,
        endDateTime: String,
    ) {
        view?.showRange(startDateTime, endDateTime)
        view?.showTimeError(userReservation.location)
        view?.showDialogMessage(userReservation.licensePlates)
        // When the card is unknown, no card text is shown for the reservation.
        userReservation.cardLast4?.let { view?.showErrorMessage(it) }
        // One computed value feeds both the view and lifecycle, so what is shown and what
        // lifecycle holds start out equal.
        val date = buildEndDateWindow(userReservation)
        view?.showPaymentOption(date, userReservation.timeZone)
        lifecycle.setPaymentMethod(date)
    }

    override fun showPriceSummary(
        reservationPrice: BigDecimal,
        totalPrice: BigDecimal,
        currencyCode: String,
    ) {
        // The difference shown by showProgressLabel: a total of 25.00 against a base of 20.00
        // gives 5.00, and the value is negative when the total is lower.
        val adjustment = totalPrice.subtract(reservationPrice)
        // All three amounts are formatted with the same parsed currency code, so they always share
        // one currency.
        val amountFormatted = CurrencyFormatter.formatCurrency(totalPrice, CurrencyFormatter.parseCurrencyCode(currencyCode))
        view?.showDateError(amountFormatted)
        val basePriceText = CurrencyFormatter.formatCurrency(reservationPrice, CurrencyFormatter.parseCurrencyCode(currencyCode))
        view?.showWarning(basePriceText)
        val deltaText = CurrencyFormatter.formatCurrency(adjustment, CurrencyFormatter.parseCurrencyCode(currencyCode))
        view?.showProgressLabel(deltaText)
        view?.clearInputs()
    }

    override fun onRequestFailed(apiException: ApiException) {
        view?.clearInputs()
        showError(apiException)
    }

    /**
     * Unlike onRequestFailed, this also calls navigateToPayment and submitAmendment before the
     * message is shown.
     */
    override fun onError(apiException: ApiException) {
        view?.clearInputs()
        view?.navigateToPayment()
        view?.submitAmendment()
        showError(apiException)
    }

    override fun onLoading() {
        view?.retryLoad()
    }

    override fun onAmendSuccess() {
        view?.clearInputs()
        view?.navigateToPayment()
        view?.submitAmendment()
        view?.hideKeyboard()
    }

    // Earliest new end offered: 30 minutes after the current end, in the reservation's time zone
    private fun buildEndDateWindow(userReservation: ReservationItem): ZonedDateTime {
        val endInUtc = DateUtils.parseIsoDate(userReservation.endDateISO)
        // withZoneSameInstant keeps the moment and changes only the zone, and ZoneId.of throws if
        // timeZone is not a valid zone id. A stored end of 14:00 local time becomes 14:30 before
        // roundToHalfHour is applied.
        val endDate = endInUtc.withZoneSameInstant(ZoneId.of(userReservation.timeZone)).plusMinutes(30L)
        return DateUtils.roundToHalfHour(endDate)
    }

    private fun showError(exception: ApiException) {
        val errorMessage = ApiErrorMapper.getErrorMessage(exception)
        when {
            // A message that is empty or only whitespace falls back to the generic string resource
            // id; any other text goes to showTitle unchanged.
            errorMessage.isBlank() -> view?.showRequiredMessage(R.string.generic_error)
            else -> view?.showTitle(errorMessage)
        }
    }
}
