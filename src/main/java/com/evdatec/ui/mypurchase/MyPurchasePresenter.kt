/*
 * Drives a purchase screen by reading the current reservation from ReservationManager on every
 * access and combining it with account state (login, vehicles, address, payment methods), settings
 * and a feature flag, then pushing results to the view and to the inherited lifecycle object.
 * resume() is the main refresh path: it loads account info, rebuilds the reservation-type buttons,
 * formats the total, then branches on the reservation type. User actions mostly change the
 * reservation through reservationManager or its properties, update the view, and hand tracking or
 * network work to lifecycle. Promo codes go out through applyPromoCode and come back through
 * showPromoCodeRedeemed, which records a successful discount and recomputes the total. All view
 * calls go through a nullable view, so calls made while no view is attached do nothing.
 */
package com.evdatec.ui.mypurchase

import app.account2.AccountManager
import android.net.Uri
import errors.ApiErrorMapper
import com.evdatec.core.extensions.letIfBothNotNull
import com.evdatec.data.dto.api.apierror.ApiException
import com.evdatec.data.dto.api.reservation.response.RedeemPromoCodeResponse
import com.evdatec.domain.model.account.Boleto
import com.evdatec.domain.model.account.CreditCard
import com.evdatec.domain.model.account.GPay
import com.evdatec.domain.model.account.PaymentMethod
import com.evdatec.domain.model.featureflag.FeatureFlag
import com.evdatec.domain.model.reservation.ParkingTime
import com.evdatec.domain.model.reservation.ReservationType
import com.evdatec.domain.model.reservation.ReservationTypeButtonState
import com.evdatec.manager.ManagerProvider
import com.evdatec.manager.ReservationManager
import com.evdatec.model.mapper.AddressDataMapper
import com.evdatec.model.reservation.Reservation
import app.util2.CurrencyFormatter.formatCurrency
import com.evdatec.R
import com.evdatec.data.dto.api.reservation.response.ParkingFeeItemResponse
import com.evdatec.ui.reservation.duration.ReservationTimeZoneResolver
import featureflag.FeatureFlagController
import com.google.android.gms.wallet.PaymentData
import java.util.Locale
import app.realm.model.Vehicle

/**
 * The presenter holds no reservation state of its own; everything it reads comes from
 * reservationManager and accountManager each time, so the order in which actions mutate them
 * decides what later reads see.
 */
class MyPurchasePresenter(
    view: MyPurchaseScreen,
    model: PurchaseModel,
    private val reservationManager: ReservationManager,
    private val accountManager: AccountManager,
    val appConfigManager: ManagerProvider,
    private val featureFlagController: FeatureFlagController
) : BasePresenter(view, model), MyPurchaseView {
    /**
     * Read through the manager on every access and never cached, so after clear() or
     * clearDiscount() it reflects whatever the manager holds at that moment.
     */
    private val reservation
        get() = reservationManager.reservation
    /**
     * Recomputed on each access from the account's current address, so checkAddressAvailability
     * reflects an address changed since the last resume.
     */
    private val isAddressAvailable
        get() = reservationManager.isAddressValid(accountManager.address)
    private val isPrepaidEnabled
        get() = appConfigManager.settingsManager.isPrepaidEnabled
    /**
     * True only when all three hold: a waiting-list ticket, a product with isPromtAutoRenew set,
     * and no discount yet; onConfirm then stops at the view instead of creating the reservation.
     */
    private val isWaitingListPending
        get() = reservation.isTypeWaitingListTicket && reservation.parkingProduct?.isPromtAutoRenew == true && reservation.discount == null
    /**
     * True for either season type with autoRenewEnabled; onPromoCodeSubmitted then holds the code
     * back instead of redeeming it, and onPromoApplied clears the flag before redeeming so the
     * check does not block it again.
     */
    private val isSeasonAutoRenewPending
        get() =
            (reservation.parkingType == ReservationType.SEASON_TICKET || reservation.parkingType ==
                ReservationType.SEASON_TICKET_WAITING_LIST) && reservation.autoRenewEnabled
    /**
     * Needs both the settings switch and the MOST_POPULAR_FLOW feature flag; either one off gives
     * false.
     */
    private val isMostPopular
        get() =
            appConfigManager.settingsManager.isMostPopularFlowEnabled && featureFlagController.isEnabled(FeatureFlag.MOST_POPULAR_FLOW)
    /**
     * A null type counts as not prepaid, so configureReservationFields treats a reservation
     * without a type like any non-prepaid one.
     */
    private fun isNotPrepaid(type: ReservationType?) = type != ReservationType.PREPAID_CARD
    private val isSelfcareAvailable
        get() = appConfigManager.settingsManager.isSelfcareEnabled
    /**
     * The CNPJ flow forces payment selection even when the account alone does not require it.
     */
    private val isPaymentRequired
        get() = accountManager.isPaymentRequired || isCnpjFlowAvailable

    /**
     * Used with isPaymentRequired in loadPaymentMethod, so a reservation with both a product and
     * boleto info still gets a payment method filled in.
     */
    private val isPaymentExist
        get() = reservation.parkingProduct != null && reservation.boletoInfo != null

    /**
     * All four conditions must hold, and the document type must equal exactly "CNPJ", case
     * included.
     */
    private val isCnpjFlowAvailable
        get() = isCnpjFlowEnabled && reservation.isTypeSeasonTicket && accountManager.isLoggedIn &&
            accountManager.getAccountInfo().documentType == "CNPJ"
    private val isCnpjFlowEnabled
        get() = appConfigManager.settingsManager.isCnpjFlowEnabled
    /**
     * Saved methods come first and the reservation's boleto, if any, is appended last; with no
     * boleto info the list is just the saved methods.
     */
    private val paymentOptions
        get() = accountManager.getSavedPaymentMethods() + boleto
    /**
     * The non-null assertion follows the null check, but both read through the manager, so they
     * rely on the reservation not changing between the two reads.
     */
    private val boleto
        get() =
            if (reservation.boletoInfo != null) listOf(reservation.boletoInfo!!) else listOf()
    /**
     * Resolved once on first use and kept for the presenter's lifetime, so a later settings change
     * does not affect currency formatting here.
     */
    private val locale: Locale by lazy {
        appConfigManager.settingsManager.getLocale(Locale.getDefault())
    }

    /**
     * Account data and buttons are refreshed before the type-specific branches, which then only
     * adjust parts of the screen.
     */
    override fun resume() {
        super.resume()
        loadAccountInfo()
        updateButtonState()
        updateTotalPrice()
        when {
            reservation.parkingProduct != null -> {
                view?.showError()
                view?.dismissDialog()
                showPaymentMethodIcon(reservation.parkingPaymentMethod)
            }
        }
        // Season goes to the product state, the waiting list adds a banner on top of that, PAY_NOW
        // and PARK_NOW share the preview, EVENT takes the product path; other or null types change
        // nothing more.
        when (reservation.parkingType) {
            ReservationType.SEASON_TICKET -> {
                showProductState()
            }

            ReservationType.SEASON_TICKET_WAITING_LIST -> {
                showSeasonState()
            }

            ReservationType.PAY_NOW -> {
                showPayNowPreview()
            }
            ReservationType.PARK_NOW -> {
                showPayNowPreview()
            }
            ReservationType.EVENT -> {
                showProductAction()
            }

            else -> {}
        }
    }

    /**
     * When the reservation has no car park, the view is closed instead of showing details.
     */
    override fun onCarParkDetails() {
        reservation.carPark?.let {
            view?.setLoadingVisible(true)
            view?.showCarPark(it)
        } ?: view?.close()
    }

    /**
     * Three outcomes: logged in with vehicles shows the breakdown with the allowed vehicle count,
     * logged in without vehicles calls showLoading, and logged out calls hideRefreshing.
     */
    override fun onResume() {
        view?.setLoadingVisible(true)
        lifecycle.onChangeVehicle()
        if (accountManager.isLoggedIn) {
            when {
                accountManager.hasVehicles() -> {
                    view?.showPriceBreakdown(
                        accountManager.getVehicles(),
                        reservation.parkingVehicles,
                        Reservation.getNrOfVehiclesAllowed(
                            reservation.isMultipleVehicleAllowedForProduct(),
                            reservation.nrOfVehiclesForProduct()
                        )
                    )
                }

                else -> view?.showLoading()
            }
        } else {
            view?.hideRefreshing()
        }
    }

    /**
     * Turning auto-renew off first makes isSeasonAutoRenewPending false, so the code is redeemed
     * now instead of being held as in onPromoCodeSubmitted.
     */
    override fun onPromoApplied(promoCode: String) {
        reservation.autoRenewEnabled = false
        applyPromoCode(promoCode)
    }

    override fun onCancelled() {
        lifecycle.onServiceOpened()
    }

    override fun onInfoClicked() {
        view?.showConfirmation()
    }

    override fun onLocationSelected() {
        reservation.parkingLocation?.let {
            view?.showStatusLabel(it.locationName)
            if (lifecycle.isAutoRenewAvailable()) {
                view?.showNoNetwork()
                lifecycle.loadTermsAndConditions()
            }
        }
    }

    override fun onPromoCodeExpanded() {
        lifecycle.onPromoOpened()
    }

    /**
     * The payment list is shown only to a logged-in user who must pay; a logged-in user who need
     * not pay gets the footer, and a logged-out user hideRefreshing.
     */
    override fun onContinue() {
        view?.setLoadingVisible(true)
        lifecycle.onCreditCardChanged()
        when {
            accountManager.isLoggedIn && isPaymentRequired -> showPaymentMethods()
            accountManager.isLoggedIn && !isPaymentRequired -> view?.showFooter()
            else -> view?.hideRefreshing()
        }
    }

    override fun showInfoMessage(termsAndConditions: String) {
        view?.showSubmitButton()
        view?.showPromoCodeError(termsAndConditions)
    }

    /**
     * The flag is written to the reservation before it is passed to createReservation, so the
     * request carries the new choice; tracking follows in either case.
     */
    override fun onAutoRenewToggled(autoRenew: Boolean) {
        reservation.autoRenewEnabled = autoRenew
        lifecycle.createReservation(reservation)
        when (autoRenew) {
            true -> lifecycle.onAutoRenewYes()
            false -> lifecycle.onAutoRenewNo()
        }
    }

    override fun showRetry() {
        view?.showCount(R.string.generic_error)
    }

    override fun onParkNowClicked() {
        reservationManager.setReservationType(ReservationType.PARK_NOW)
        view?.showCancelled()
        lifecycle.trackProductSelected()
    }

    /**
     * The discount is cleared in the manager first; the total is then recomputed from the same
     * reservation, now without the discount.
     */
    override fun onPromoCodeReset() {
        reservationManager.clearDiscount()
        updateTotalPrice()
    }

    override fun hideRetry() {
        resetReservation()
        view?.showEmptyState()
    }

    override fun onReservationCleared() {
        resetReservation()
        view?.showSuccessDialog()
    }

    /**
     * Does nothing without boleto info; otherwise the boleto goes through the same selection path
     * as any other method.
     */
    override fun onBoletoSelected() {
        reservation.boletoInfo?.let {
            onPaymentMethodSelected(it)
        }
    }

    /**
     * Logged-in users get the payment method, vehicles, address and address check in that order;
     * logged-out users only get the views reset.
     */
    private fun loadAccountInfo() {
        when {
            accountManager.isLoggedIn -> {
                loadPaymentMethod()
                updateVehicles(reservation.parkingVehicles)
                showVehicleAddress()
                checkAddressAvailability()
            }

            else -> {
                resetViews()
            }
        }
    }

    private fun resetViews() {
        view?.showRefundInfo()
        view?.navigateToLogin()
        view?.showPaymentSummary()
        view?.showWarning()
    }

    override fun onBookInAdvance() {
        reservationManager.setReservationType(ReservationType.BOOK_IN_ADVANCE)
        view?.showCheckoutOptions()
        lifecycle.trackProductSelected()
    }

    /**
     * PAY_NOW returns early; otherwise nothing happens unless both type and car park are set, and
     * a waiting-list ticket is then ignored.
     */
    override fun onReservationTypeChanged() {
        if (reservation.parkingType == ReservationType.PAY_NOW) {
            onCloseDialog()
        } else {
            letIfBothNotNull(reservation.parkingType, reservation.carPark) { reservationType, carPark ->
                when {
                    reservation.isTypeWaitingListTicket -> {}
                    reservation.isTypeEventTicket -> {
                        view?.showMessage(carPark.grsId)
                    }
                    else -> {
                        view?.setLoadingVisible(true)
                        view?.showReservationType(reservationType)
                        lifecycle.onProductChanged()
                    }
                }
            }
        }
    }

    override fun onReservationReset() {
        resetAdditionalServices()
        updateRateInfo()
        updateDateTime()
    }

    override fun onRefresh() {
        onReservationUpdated()
    }

    override fun hideLoading() {
        resetReservation()
    }

    /**
     * Dropping a selected boleto makes getPaymentMethod fall back to the account default or first
     * method when the options are shown.
     */
    override fun onChangePaymentMethod() {
        if (reservation.parkingPaymentMethod is Boleto) {
            reservation.parkingPaymentMethod = null
        }
        showPaymentMethods()
    }

    /**
     * Both season types show the stored parking time; PARK_NOW and the two checkout types use
     * other view paths; any other type only gets the loading indicator and lifecycle call.
     */
    override fun onEditParkingTime() {
        view?.setLoadingVisible(true)
        lifecycle.onDurationChanged()
        when (reservation.parkingType) {
            ReservationType.SEASON_TICKET -> {
                showParkingTime()
            }
            ReservationType.SEASON_TICKET_WAITING_LIST -> {
                showParkingTime()
            }
            ReservationType.PARK_NOW -> {
                view?.showCancelled()
            }
            ReservationType.BOOK_IN_ADVANCE -> {
                view?.showCheckoutOptions()
            }
            ReservationType.LATE_PAY -> {
                view?.showCheckoutOptions()
            }
            else -> {}
        }
    }

    override fun onCloseDialog() {
        view?.navigateToSupport()
        lifecycle.trackProductSelected()
    }

    override fun onUriOpened(uri: Uri) {
        lifecycle.handleRedirect(uri)
    }

    /**
     * The reservation is cleared before the view closes, so nothing from this purchase is left in
     * the manager afterwards.
     */
    override fun onClose() {
        reservationManager.clear()
        view?.close()
        lifecycle.onCancelled()
    }

    /**
     * The reservation is submitted to the manager before the branch; a pending waiting-list ticket
     * stops at the view, any other creates the reservation and tracks the payment.
     */
    override fun onConfirm() {
        reservationManager.submitReservation()
        view?.setLoadingVisible(true)
        view?.refreshTotal()
        when (isWaitingListPending) {
            true -> {
                view?.showNoReservations()
            }

            false -> {
                lifecycle.createReservation(reservation)
                lifecycle.trackPaymentMade()
            }
        }
    }

    override fun showLoading() {
        reservationManager.resetFilters()
        view?.hideLoading()
        view?.showHeader()
    }

    /**
     * Storing the method on the reservation makes getPaymentMethod return it first on later calls.
     */
    override fun onPaymentMethodSelected(paymentMethod: PaymentMethod) {
        reservation.parkingPaymentMethod = paymentMethod
        view?.showAddServiceButton()
        view?.showPaymentMethod(paymentMethod)
        showPaymentMethodIcon(paymentMethod)
    }

    override fun onRefreshPark() {
        reservationManager.setReservationType(ReservationType.PARK_NOW)
        view?.showPassDetails()
    }

    override fun onPrepaidCardSelected() {
        if (accountManager.isLoggedIn) {
            // Parking time runs from now, in the location's time zone (or the device's when unknown), to one minute later
            val startTime = org.threeten.bp.ZonedDateTime.ofInstant(org.threeten.bp.Instant.now(), org.threeten.bp.ZoneId.of(ReservationTimeZoneResolver.INSTANCE.getTimeZoneIdOf(reservation)))
            // End is start plus one minute, for example 10:00 to 10:01 in the location's zone; the
            // range is set before the type changes to PREPAID_CARD.
            val endTime = startTime.plusMinutes(1L)
            reservationManager.setDateRange(startTime, endTime)
            reservationManager.setReservationType(ReservationType.PREPAID_CARD)
            view?.let {
                it.setLoadingVisible(true)
                // The type was just set, so this normally shows PREPAID_CARD; the null check only
                // guards the nullable property.
                reservation.parkingType?.let { parkingType ->
                    it.showReservationType(parkingType)
                }
            }
        } else {
            view?.hideRefreshing()
        }
    }

    override fun onParkNowSelected() {
        when {
            accountManager.isLoggedIn -> {
                reservationManager.setReservationType(ReservationType.PARK_NOW)
                view?.showEmptyCart()
                lifecycle.trackProductSelected()
            }

            else -> {
                view?.hideRefreshing()
            }
        }
    }

    override fun onLatePayClicked() {
        reservationManager.setReservationType(ReservationType.LATE_PAY)
        view?.showCheckoutOptions()
        lifecycle.trackProductSelected()
    }

    /**
     * The two values are stored on the reservation as they arrive, with no checks here.
     */
    override fun onThreeDsData(pares: Int, md: Int) {
        reservation.setIngenico3DSFieldValues(pares, md)
    }

    /**
     * The prepaid flag is derived from the current type so the pass view can tell prepaid
     * purchases apart; the success step runs after the pass is shown.
     */
    override fun onParcelReady() {
        val parcel = lifecycle.parkingPass()
        val isPrepaid = reservation.parkingType == ReservationType.PREPAID_CARD
        view?.showParkingPass(parcel, isPrepaid)
        lifecycle.onPurchaseSuccessful()
    }

    override fun onPaymentDataReceived(paymentData: PaymentData) {
        lifecycle.pay(paymentData)
    }

    override fun refreshPurchases() {
        resetReservation()
        view?.hideProgress()
    }

    override fun onDone() {
        updateTotalPrice()
        lifecycle.onServiceAdded()
    }

    /**
     * The type becomes EVENT whether or not a car park exists; the product is tracked in both
     * branches, and without a car park the view closes.
     */
    override fun onCarParkClicked() {
        reservationManager.setReservationType(ReservationType.EVENT)
        reservation.carPark?.let {
            view?.showMessage(it.grsId)
            lifecycle.trackProductSelected()
        } ?: run {
            view?.close()
            lifecycle.trackProductSelected()
        }
    }

    override fun onEventSelected() {
        reservationManager.setReservationType(ReservationType.EVENT)
        lifecycle.trackProductSelected()
    }

    override fun onVehiclesChanged(vehicles: List<Vehicle>) {
        reservation.setParkingVehicleList(vehicles)
        view?.showServiceList(vehicles)
    }

    override fun showPurchases(itemsList: ArrayList<ParkingFeeItemResponse>) {
        view?.setupAdditionalServiceLists(itemsList)
    }

    override fun onSkipFlow() {
        resetReservation()
        lifecycle.cancelTransaction()
    }

    override fun onRetryAction() {
        view?.showReceipt()
        lifecycle.onPriceBreakdown()
    }

    override fun onRetryPaymentClicked() {
        view?.showReceipt()
        lifecycle.onPriceBreakdown()
    }

    override fun navigateToPayment() {
        view?.navigateToPayment()
    }

    /**
     * A single account vehicle is assigned automatically; with more, the existing choice is kept;
     * with none, nothing is shown.
     */
    override fun onVehiclesLoaded() {
        when {
            accountManager.hasVehicles() -> {
                when (accountManager.getVehicles().size) {
                    1 -> {
                        reservation.setParkingVehicleList(accountManager.getVehicles())
                    }
                }
                view?.showPriceBreakdown(
                    accountManager.getVehicles(),
                    reservation.parkingVehicles,
                    Reservation.getNrOfVehiclesAllowed(
                        reservation.isMultipleVehicleAllowedForProduct(),
                        reservation.nrOfVehiclesForProduct()
                    )
                )
            }
        }
    }

    /**
     * Messages and API errors share showPromoError, so an empty text shows the success dialog
     * instead of a title.
     */
    override fun showErrorMessage(message: String) = showPromoError(message)

    override fun showApiError(apiException: ApiException) {
        showPromoError(ApiErrorMapper.getMessage(apiException))
    }

    override fun onWaitingListSelected() {
        reservationManager.setReservationType(ReservationType.SEASON_TICKET_WAITING_LIST)
        view?.showTermsDialog()
    }

    override fun showPromoCodeMessage(errorMessage: String) {
        view?.showSubmitButton()
    }

    override fun showPriceLabel(message: String?) {
        showPromoError(message)
    }

    /**
     * Result 1 clears the reservation; any other value resets the filters and header; the
     * additional-services view is shown in both cases.
     */
    override fun onDialogResult(result: Int) {
        when (result) {
            1 -> {
                onReservationCleared()
            }
            else -> {
                view?.showHeader()
                reservationManager.resetFilters()
            }
        }
        view?.showAdditionalServices()
    }

    override fun onTermsShown(terms: String?) {
        terms?.let {
            view?.setPromoCodeStateError(it)
        }
    }

    /**
     * While a season ticket has auto-renew on, the code is only shown back in the view;
     * onPromoApplied later turns auto-renew off and redeems it.
     */
    override fun onPromoCodeSubmitted(promoCode: String) {
        when (isSeasonAutoRenewPending) {
            true -> {
                view?.showPurchaseList()
                view?.showCouponCode(promoCode)
            }

            else -> {
                applyPromoCode(promoCode)
            }
        }
    }

    override fun onSeasonTicketSelected() {
        reservationManager.setReservationType(ReservationType.SEASON_TICKET)
        view?.showParkingTime(null)
        lifecycle.trackProductSelected()
    }

    override fun showEmptyState() {
        view?.showSubmitButton()
    }

    /**
     * Submit is disabled before the redeem request; resetAdditionalServices is what turns it back
     * on.
     */
    private fun applyPromoCode(promoCode: String) {
        view?.showPurchaseList()
        view?.setSubmitEnabled(false)
        view?.showSecondaryAction()
        lifecycle.redeemPromoCode(reservation, promoCode)
    }

    /**
     * A null or empty title is handed to showPurchaseDate, which resets the reservation and, as
     * the text is empty, ends in showPromoError's success-dialog branch.
     */
    override fun showPurchaseTitle(title: String?) {
        when {
            title.isNullOrEmpty() -> showPurchaseDate(title)
            else -> view?.showPlateNumber(title)
        }
    }

    private fun showParkingTime() {
        view?.showParkingTime(reservationManager.reservation.parkingTime)
    }

    override fun showPurchaseDate(date: String?) {
        resetReservation()
        showPromoError(date)
        view?.showHeader()
    }

    /**
     * The discount code is shown only when a coupon exists and selfcare is off; ticket details are
     * always updated, even with both values null.
     */
    override fun updateDeliveryInfo(couponCode: String?, licensePlate: String?) {
        if (couponCode != null && !isSelfcareAvailable) {
            view?.showDiscountCode(couponCode)
        }
        view?.showTicketDetails(couponCode, licensePlate)
    }

    override fun onRefreshTotal() {
        updateTotalPrice()
    }

    /**
     * Only status 200 counts as success; any other status is mapped to an error resource and
     * nothing is stored on the reservation.
     */
    override fun showPromoCodeRedeemed(promoCode: String, response: RedeemPromoCodeResponse) {
        if (response.statusCode == 200) {
            reservationManager.onPromoRedeemed(promoCode, response)
            reservation.parkingProduct?.let {
                // The discount is negated for display, so a promoDiscount of 5.00 is shown as
                // -5.00 in the product's currency and the presenter's locale; without a product
                // the discount is recorded but not shown.
                val formattedPrice = formatCurrency(response.promoDiscount?.negate(), it.currency, locale)
                view?.showDiscountCode(formattedPrice)
            }
            updateTotalPrice()
        } else {
            RedeemPromoCodeResponse.getPromoCodeErrorRes(response.statusCode).let {
                view?.showCount(it)
            }
        }
    }

    private fun showSeasonState() {
        showProductState()
        view?.showDiscountBanner()
    }

    /**
     * Only acts when a product exists; the promo field is hidden before the rate and date info is
     * refreshed.
     */
    private fun showProductAction() {
        if (reservation.parkingProduct != null) {
            view?.hidePromoCodeField()
            onReservationUpdated()
        }
    }

    /**
     * Additional services are reset before rate and date info, so the submit button is re-enabled
     * and stale service choices are cleared first.
     */
    override fun onReservationUpdated() {
        resetAdditionalServices()
        updateRateInfo()
        view?.showBoletoInfo()
        updateDateTime()
    }

    override fun navigateToDetails() {
        view?.showSuccessDialog()
    }

    /**
     * Without a product nothing is shown; PARK_NOW resets the view state and PAY_NOW hides the
     * promo field.
     */
    private fun showPayNowPreview() {
        reservation.parkingProduct?.let {
            when (reservation.parkingType) {
                ReservationType.PARK_NOW -> {
                    view?.resetState()
                }
                ReservationType.PAY_NOW -> {
                    view?.hidePromoCodeField()
                }
                else -> {}
            }
        }
    }

    /**
     * With a saved address it is formatted in full for the view; without one a warning and details
     * are shown instead.
     */
    private fun showVehicleAddress() {
        view?.let {
            when {
                accountManager.hasAddress() -> {
                    it.showRetryButton()
                    it.showVoucher(AddressDataMapper.getFormattedFullAddress(accountManager.address))
                }

                else -> {
                    it.showWarning()
                    it.showDetails()
                }
            }
        }
    }

    /**
     * The preselected entry is the reservation's method or the account fallback, and the CNPJ flag
     * is passed along for the view to use.
     */
    private fun showPaymentMethods() {
        val paymentMethod = getPaymentMethod()
        val paymentOptions = paymentOptions
        view?.showPaymentOptions(paymentOptions, paymentMethod, isCnpjFlowAvailable)
    }

    /**
     * Only called from updateVehicles after hasVehicles() was true, so index 0 exists there; the
     * chosen vehicle becomes the reservation's only one.
     */
    private fun selectDefaultVehicle() {
        val selectedList = accountManager.getVehicles().toTypedArray()[0]
        reservation.setParkingVehicleList(arrayListOf(selectedList))
        view?.showServiceList(listOf(selectedList))
    }

    /**
     * Filters are reset before the view navigates back and redraws header and services.
     */
    private fun resetReservation() {
        reservationManager.resetFilters()
        view?.navigateBack()
        view?.showHeader()
        view?.showAdditionalServices()
    }

    /**
     * Logged-out users get hideRefreshing instead of the dialog.
     */
    override fun onAddVehicle() {
        when {
            accountManager.isLoggedIn -> {
                view?.showCancelDialog()
            }

            else -> {
                view?.hideRefreshing()
            }
        }
    }

    /**
     * A fallback method found here is written into the reservation, so it stays selected on later
     * resumes; with none found only the cancel button is shown.
     */
    private fun loadPaymentMethod() {
        if (isPaymentRequired || isPaymentExist) {
            view?.showCancelButton()
            when (val paymentMethod = getPaymentMethod()) {
                null -> {}
                else -> {
                    reservation.parkingPaymentMethod = paymentMethod
                    view?.showPaymentMethod(paymentMethod)
                }
            }
        }
    }

    /**
     * Priority: the reservation's own method, then the account default, then the first of
     * getPaymentMethods(); null when none exists.
     */
    private fun getPaymentMethod(): PaymentMethod? = when {
        reservation.parkingPaymentMethod != null -> reservation.parkingPaymentMethod
        accountManager.getDefaultPaymentMethod() != null ->
            accountManager.getDefaultPaymentMethod()

        accountManager.getPaymentMethods()
            .isNotEmpty() -> accountManager.getPaymentMethods().first()

        else -> null
    }

    /**
     * With a product the refresh is hidden, without one the view goes to payment.
     */
    private fun showProductState() {
        view?.let {
            when {
                reservation.hasProduct() -> {
                    view?.hideRefresh()
                }

                else -> {
                    view?.navigateToPayment()
                }
            }
        }
    }

    /**
     * Fields are configured and submit re-enabled before the selected services are cleared and the
     * redirect shown.
     */
    private fun resetAdditionalServices() {
        configureReservationFields()
        view?.setSubmitEnabled(true)
        reservation.clearSelectedAdditionalServiceList()
        view?.showPaymentRedirect()
    }

    private fun configureReservationFields() {
        // Selfcare on with a non-prepaid type blanks the ticket details; any other case shows the
        // selected plan.
        when (isSelfcareAvailable && isNotPrepaid(reservation.parkingType)) {
            true -> {
                view?.showTicketDetails(null, null)
            }

            false -> {
                view?.showSelectedPlan()
            }
        }
    }

    /**
     * Credit card, boleto and no method share one view call, GPay uses another, and any other
     * method type changes nothing.
     */
    private fun showPaymentMethodIcon(method: PaymentMethod?) {
        when {
            method is CreditCard -> {
                view?.showTutorial()
            }

            method is Boleto -> {
                view?.showTutorial()
            }

            method is GPay -> {
                view?.showTimer()
            }
            method == null -> {
                view?.showTutorial()
            }

            else -> {}
        }
    }

    /**
     * A valid address for the reservation shows the notification prompt; otherwise refund info is
     * shown.
     */
    private fun checkAddressAvailability() {
        when {
            isAddressAvailable -> {
                view?.showNotificationPrompt()
            }

            else -> {
                view?.showRefundInfo()
            }
        }
    }

    /**
     * Null or empty text shows the success dialog; any other text is shown as the title.
     */
    private fun showPromoError(error: String?) {
        when {
            error.isNullOrEmpty() -> {
                view?.showSuccessDialog()
            }

            else -> {
                view?.showTitle(error)
            }
        }
    }

    /**
     * The button state depends on the allowed types, prepaid, season and most-popular switches,
     * and the lifecycle's purchase type.
     */
    private fun updateButtonState() {
        val state = ReservationTypeButtonState.Builder()
            .setStates(
                reservation.allowedReservationTypes,
                isPrepaidEnabled,
                lifecycle.getPurchaseType(),
                appConfigManager.settingsManager.isSeasonEnabled,
                isMostPopular
            )
            .build()
        view?.setButtonState(state)
    }

    /**
     * Without a product nothing is updated; totalPrice is formatted with the product's currency
     * and the cached locale.
     */
    private fun updateTotalPrice() {
        reservation.parkingProduct?.let { product ->
            val price = formatCurrency(reservation.totalPrice, product.currency, locale)
            view?.navigateToReservations()
            view?.setTotalPrice(price)
            view?.showRetryDialog()
        }
    }

    /**
     * EVENT passes both event and rate names, with empty strings for missing ones; PREPAID_CARD
     * also clears the promo field; parking fees load only for the three immediate or advance
     * types. The elvis closes the view when letIfBothNotNull yields null.
     */
    private fun updateRateInfo() {
        letIfBothNotNull(reservation.parkingType, reservation.parkingProduct) { parkingType, parkingProduct ->
            when (parkingType) {
                ReservationType.EVENT -> {
                    view?.showReservationDetails(parkingType, parkingProduct.eventName.orEmpty(), parkingProduct.rateName.orEmpty())
                }
                ReservationType.PREPAID_CARD -> {
                    view?.clearPromoCode()
                    view?.showReservationError(parkingType, parkingProduct.rateName.orEmpty())
                }
                ReservationType.SEASON_TICKET -> {
                    view?.showReservationError(parkingType, parkingProduct.rateName.orEmpty())
                }
                ReservationType.SEASON_TICKET_WAITING_LIST -> {
                    view?.showReservationError(parkingType, parkingProduct.rateName.orEmpty())
                }
                else -> view?.showReservationError(parkingType, parkingProduct.rateName.orEmpty())
            }
            when (parkingType) {
                ReservationType.BOOK_IN_ADVANCE,
                ReservationType.PARK_NOW,
                ReservationType.PAY_NOW
                -> {
                    lifecycle.loadParkingFees()
                }
                else -> Unit
            }
        } ?: view?.close()
    }

    /**
     * Order 0 for season and book-in-advance, 1 for every other type including null; the slot is
     * drawn only when both view and product exist.
     */
    private fun updateDateTime() {
        val dateTimeOrder = when (reservation.parkingType) {
            ReservationType.SEASON_TICKET,
            ReservationType.BOOK_IN_ADVANCE
            -> 0
            else -> 1
        }
        letIfBothNotNull(view, reservation.parkingProduct) { it, parkingProduct ->
            it.showParkingTimeSlot(
                ParkingTime(parkingProduct.fromDate,
                    parkingProduct.toDate),
                    dateTimeOrder
                )
        }
    }

    /**
     * Nothing happens without account vehicles; an empty or null selection picks the first account
     * vehicle, season tickets show every selected vehicle, and other types show only the first.
     */
    private fun updateVehicles(vehicleList: List<Vehicle>?) {
        when {
            accountManager.hasVehicles() -> {
                view?.showNotificationPrompt()
                when {
                    vehicleList.isNullOrEmpty() -> {
                        selectDefaultVehicle()
                    }
                    else -> {
                        when (reservation.isTypeSeasonTicket) {
                            true -> {
                                view?.showServiceList(vehicleList)
                            }
                            else -> {
                                view?.showServiceList(listOf(vehicleList[0]))
                            }
                        }
                    }
                }
            }
        }
    }

}
