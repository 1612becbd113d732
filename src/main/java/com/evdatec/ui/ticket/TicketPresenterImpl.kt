/*
 * Turns ticket-screen events into model calls and model callbacks into view updates. Loading a
 * ticket starts a chain: a park the model reports is passed back to selectParkingPlace. With no
 * park, a nearby search from the last GPS fix is tried, or else the map opens. A located park
 * triggers loadTicketInfo, whose result fills in the time, price and promo rows. The latest ticket
 * info is kept so updatePayControls unlocks payment only once both it and a payment method exist,
 * and every view call is null-safe.
 */
package com.evdatec.ui.ticket

import app.account2.AccountManager
import app.util2.CurrencyFormatter
import com.evdatec.domain.model.account.CreditCard
import com.evdatec.domain.model.account.GPay
import com.evdatec.domain.model.account.PaymentMethod
import com.evdatec.domain.model.carparkdata.CarPark
import com.evdatec.domain.model.carparkdata.LatitudeLongitude
import com.evdatec.domain.model.reservation.TicketInfoDomainModel
import com.evdatec.manager.LocationTracker
import com.google.android.gms.wallet.PaymentData
import org.threeten.bp.Duration
import org.threeten.bp.ZonedDateTime
import ticket.format.TicketTimeParser

/**
 * Drives the ticket payment: finds the car park (the ticket's, the nearest one, or one picked on
 * the map), loads the ticket, applies a promo code and pays by card or Google Pay.
 */
class TicketPresenterImpl(
    view: TicketView,
    interactor: AccountLoginLogger,
    private val userManager: AccountManager,
    private val gpsLocationManager: LocationTracker,
    private val accountManager: AccountManager
) : TicketPresenter(view, interactor), TicketCallbacks {

    /**
     * Null until the first showTicketInfo and never cleared here; updatePayControls reads it to
     * decide whether payment can start.
     */
    private var ticketInfo: TicketInfoDomainModel? = null

    override fun onViewCreated() {
        // Starts with the confirm and Google Pay buttons hidden and the slider disabled, then asks
        // the model whether Google Pay is available.
        view?.hideConfirmButton()
        view?.hideGooglePayButton()
        view?.showPaymentMethodItem()
        view?.disableSlider()
        lifecycle.checkGPayAvailability()
    }

    override fun loadTicket(ticketNumber: String?) {
        // A null number does nothing, not even the progress indicator.
        ticketNumber ?: return
        lifecycle.setTicketNumber(ticketNumber)
        view?.showTicketNumber(ticketNumber)
        view?.showProgress()
        lifecycle.showSelectedPark()
    }

    override fun onTicketClicked() {
        view?.close()
    }

    override fun onBackClicked() {
        // Back clears the ticket before closing, while a tap on the ticket closes without clearing
        // it.
        lifecycle.resetTicket()
        view?.close()
    }

    override fun onCarParkClicked() {
        lifecycle.trackPressedLocation()
        view?.openMap()
    }

    override fun onCarParkSelected() {
        view?.showProgress()
        lifecycle.refreshParkingPark()
    }

    override fun onPaymentMethodClicked() {
        lifecycle.trackPressedCard()
        // Logged-in users get the list together with the current choice; others are sent to log in
        // first.
        if (lifecycle.isLoggedIn()) {
            view?.showPaymentMethods(paymentMethods(), lifecycle.getSelectedPaymentMethod())
        } else {
            view?.openLogin()
        }
    }

    override fun onPaymentMethodSelected(paymentMethod: PaymentMethod) {
        view?.dismissPaymentMethods()
        lifecycle.selectPaymentMethod(paymentMethod)
        // A card is also stored as the selected card; every method is then shown and the pay
        // controls recomputed.
        if (paymentMethod is CreditCard) {
            lifecycle.selectCreditCard(paymentMethod)
        }
        view?.showPaymentMethod(paymentMethod)
        updatePayControls()
    }

    override fun onConfirmClicked() {
        view?.showConfirmButtonLoading()
        startPayment()
    }

    override fun onPurchaseLoadingStarted() {
        startPayment()
    }

    override fun onPurchaseSlideCompleted() {
        // The thank-you screen opens only when the model has a ticket parcel; the ticket is reset
        // and this screen closed either way.
        lifecycle.getTicketPassParcel()?.let { view?.openThankYou(it, false) }
        lifecycle.resetTicket()
        view?.close()
    }

    override fun refreshPaymentStatus() {
        lifecycle.loadTicketInfo()
    }

    override fun onTicketDetailsClicked() {
        lifecycle.requestGPayPayment()
    }

    override fun onGooglePayError(resultCode: Int) {
        // Every result code gets the same generic error, followed by showPurchaseLoading as after
        // a failed card payment.
        view?.showGenericError()
        view?.showPurchaseLoading()
    }

    override fun onGooglePayDataReceived(data: PaymentData) {
        lifecycle.submitPaymentData(data)
    }

    override fun onPromoCodeClicked() {
        view?.openPromoCode()
    }

    override fun onPromoCodeResult(price: String?, promoCode: String?) {
        view?.showPromoCodeItem(price, promoCode)
        // The promo row updates either way, but the ticket reloads only when a code came back, so
        // the total reflects it.
        if (promoCode != null) {
            lifecycle.loadTicketInfo()
        }
    }

    override fun applyPromoCode(promoCode: String?) {
        // Null or blank codes are ignored, so "   " does nothing; other codes go to the model
        // untrimmed.
        promoCode?.takeIf { it.isNotBlank() }?.let {
            view?.hideKeyboard()
            view?.showPromoCodeLoading()
            lifecycle.applyPromoCode(it)
        }
    }

    // What the model reports.

    override fun showSelectedPark(carPark: CarPark) {
        lifecycle.selectParkingPlace(carPark)
    }

    override fun showNoParkingPlace() {
        // With a last known location the nearby search runs; with none the user picks a park on
        // the map.
        val location = gpsLocationManager.lastLocation
        if (location != null) {
            lifecycle.searchNearbyParking(LatitudeLongitude(location.latitude, location.longitude))
        } else {
            showNoParkingFound()
        }
    }

    override fun showNoParkingFound() {
        view?.hideProgress()
        view?.openMap()
    }

    override fun showParkingLocation(carPark: CarPark) {
        view?.showCarParkName(carPark.name)
        lifecycle.loadTicketInfo()
    }

    override fun showResult() {
        view?.showGenericError()
    }

    override fun showProgress() {
        view?.showProgress()
    }

    override fun hideProgress() {
        view?.hideProgress()
    }

    override fun showTicketInfo(ticketInfo: TicketInfoDomainModel) {
        this.ticketInfo = ticketInfo
        view?.hideProgress()
        view?.stopTicketDetailsLoading()
        // If the start time can't be read, the whole time group is skipped; a missing end counts
        // the stay up to now.
        with(TicketTimeParser) { ticketInfo.parkingStartTime() }?.let { start ->
            val end = with(TicketTimeParser) { ticketInfo.parkingEndDateTime() } ?: ZonedDateTime.now()
            val duration = Duration.between(start, end)
            view?.showStartTime(start)
            // A stay of 27 h 25 m gives toDays 1, toHours 27 % 24 = 3 and toMinutes 1645 % 60 =
            // 25.
            view?.showDuration(duration.toDays(), duration.toHours() % 24, duration.toMinutes() % 60)
            view?.showDurationGroup()
        }
        view?.setTotalPrice(CurrencyFormatter.formatCurrency(ticketInfo.amountDue, ticketInfo.currencyCode))
        view?.showTotalPrice()
        view?.showPromoCodeGroup()
        lifecycle.onPaymentScreenOpened()
        // Runs after ticketInfo is set above, so the slider can now be enabled if a method is
        // chosen.
        updatePayControls()
    }

    override fun showTicketInfoError() {
        view?.hideProgress()
        lifecycle.trackTicketInfoFailed()
        view?.showGenericError()
    }

    override fun showError(errorMessage: String) {
        view?.hideProgress()
        view?.showMessage(errorMessage)
    }

    override fun showPaymentMethod(paymentMethod: PaymentMethod) {
        view?.showPaymentMethod(paymentMethod)
        updatePayControls()
    }

    override fun showCreditCard(creditCard: CreditCard) {
        view?.showPaymentMethod(creditCard)
        updatePayControls()
    }

    override fun showPaymentOptions() {
        view?.showEmptyPaymentMethod()
        updatePayControls()
    }

    override fun showPromoApplied(promoCode: String) {
        view?.showPromoCodeApplied(promoCode)
    }

    override fun showInvalidPromo() {
        view?.showPromoCodeGenericError()
    }

    override fun showPromoError(errorMessage: String) {
        view?.showPromoCodeErrorMessage(errorMessage)
    }

    override fun showErrorMessage(messageRes: Int) {
        view?.showPromoCodeErrorRes(messageRes)
    }

    override fun showPaymentSuccess() {
        lifecycle.trackPaymentMade()
        lifecycle.trackPurchaseSuccessful()
        view?.enableConfirmButton()
        view?.showPurchaseSuccess()
    }

    override fun showPaymentFailed() {
        view?.showGenericError()
        // Failure and error both re-enable the confirm button and end with showPurchaseLoading;
        // they differ only in the message shown.
        view?.enableConfirmButton()
        view?.showPurchaseLoading()
    }

    override fun showPaymentError(errorMessage: String) {
        view?.showMessage(errorMessage)
        view?.enableConfirmButton()
        view?.showPurchaseLoading()
    }

    private fun startPayment() {
        when {
            // The login check comes first, so a logged-out user with Google Pay selected is sent
            // to log in rather than to Google Pay.
            !lifecycle.isLoggedIn() -> view?.openLogin()
            lifecycle.getSelectedPaymentMethod() is GPay -> lifecycle.requestGPayPayment()
            else -> lifecycle.payTicket()
        }
    }

    private fun paymentMethods(): List<PaymentMethod> {
        val cards: List<PaymentMethod> = lifecycle.getCreditCards()
        // Google Pay is appended after the cards only in Canada with Google Pay ready; two cards
        // there give three entries, with Google Pay last.
        return if (lifecycle.isCanadaCountry() && accountManager.isGooglePayReady) cards + GPay() else cards
    }

    /**
     * Google Pay pays through its own button; a card through the slider, once the ticket is loaded.
     */
    private fun updatePayControls() {
        val method = lifecycle.getSelectedPaymentMethod()
        if (method is GPay) {
            view?.hideSlider()
            view?.showGooglePayButton()
        } else {
            view?.hideGooglePayButton()
            view?.showSlider()
        }
        // This check is separate from the one above: with Google Pay chosen and the ticket loaded,
        // the button shows and the hidden slider is still enabled; with no method, the slider
        // shows but stays disabled.
        if (ticketInfo != null && method != null) {
            view?.unlockPaymentMethod()
            view?.enableSlider()
        } else {
            view?.disableSlider()
        }
    }
}
