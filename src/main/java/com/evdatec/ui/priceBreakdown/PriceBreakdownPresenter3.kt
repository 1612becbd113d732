/*
 * Presents a parking reservation's price breakdown: it reads the current reservation from
 * ReservationManager on every call and pushes formatted values and step visibility to a
 * PriceBreakdownNavigator view. start renders the fixed price parts, which are parking time,
 * total, rate table, promo discount and service fees. resume renders the parts that depend on the
 * account: vehicles, payment method and address when logged in, otherwise login prompts. Price
 * loading, refreshing and URI handling go through the base class's lifecycle, cast to
 * PriceBreakdownPresenter. Every view call uses a nullable cast, so no view call is made while the
 * view is null.
 */
package com.evdatec.ui.priceBreakdown

import app.account2.AccountManager
import android.net.Uri
import com.evdatec.domain.model.account.Boleto
import com.evdatec.domain.model.account.CreditCard
import com.evdatec.domain.model.account.GPay
import com.evdatec.domain.model.account.PaymentMethod
import com.evdatec.domain.model.reservation.ParkingProduct
import com.evdatec.domain.model.reservation.ParkingTime
import com.evdatec.domain.model.reservation.RateTableDomainModel
import com.evdatec.domain.model.reservation.ReservationType
import com.evdatec.manager.ManagerProvider
import com.evdatec.manager.ReservationManager
import com.evdatec.model.mapper.AddressDataMapper
import com.evdatec.model.reservation.Reservation
import app.util2.CurrencyFormatter
import app.realm.model.Vehicle
import com.google.android.gms.wallet.PaymentData as WalletPaymentData
import java.math.BigDecimal
import java.util.Currency
import java.util.Locale

/**
 * The view and lifecycle properties used below come from BasePriceBreakdownPresenter; the model
 * argument is only handed to that base constructor.
 */
class PriceBreakdownPresenter3(view: PriceBreakdownNavigator,
                               model: PriceBreakdownPresenter,
                               private val reservationManager: ReservationManager,
                               private val accountManager: AccountManager,
                               val appConfigManager: ManagerProvider
) : BasePriceBreakdownPresenter(view, model), PriceBreakdownView {

    /**
     * Lazy, so settingsManager is first queried when a currency is formatted, not at construction;
     * the device default locale is passed in as its fallback argument.
     */
    private val lazyLocale: Lazy<Locale> = lazy { appConfigManager.settingsManager.getLocale(Locale.getDefault()) }

    override fun onLayoutMeasured(visibleFrameHeight: Int, topOffset: Int) {
        // Passes the measured frame height and top offset straight to the reservation; nothing is
        // kept here.
        getReservation().setIngenico3DSFieldValues(visibleFrameHeight, topOffset)
    }

    override fun onLoginClicked() {
        (view as PriceBreakdownNavigator?)?.showPriceHeader()
    }

    override fun onDialogCancelled() {
        // Clears the manager's filters and resets the header before the refresh, so the refresh
        // starts from a reset view.
        resetView();
        (lifecycle as PriceBreakdownPresenter).refresh()

    }

    override fun showLoading() {
        reservationManager.resetFilters()
        (view as PriceBreakdownNavigator?)?.showPaymentSuccess()
        (view as PriceBreakdownNavigator?)?.showHeader()
    }

    override fun onThreeDSuccess(uri: Uri) {
        (lifecycle as PriceBreakdownPresenter).loadFromUri(uri)

    }

    override fun onPayClicked() {
        // Submission happens before the waiting-list check below, so it runs even when the price
        // load is then skipped.
        reservationManager.submitReservation()
        // A waiting-list ticket whose product has isPromtAutoRenew set shows the empty state and
        // returns without loading a price; onDialogResult makes the same loadPrice call after
        // storing the user's answer.
        if (getReservation().isTypeWaitingListTicket) {
            getReservation().parkingProduct?.let { product ->
                if (product.isPromtAutoRenew) {
                    (view as PriceBreakdownNavigator?)?.showEmptyState()
                    return
                }
            }
        }
        (lifecycle as PriceBreakdownPresenter).loadPrice(getReservation(), "")
    }

    private fun getLocale(): Locale {
        return lazyLocale.value
    }

    override fun hideLoading() {
        resetView()
        (view as PriceBreakdownNavigator?)?.showConfirm()
    }

    override fun onSliderMoved() {
        // The pass is read from the lifecycle; prepaid is true only for PREPAID_CARD reservations.
        val parkingPass = (lifecycle as PriceBreakdownPresenter).getParkingPass()
        val prepaid = getReservation().parkingType == ReservationType.PREPAID_CARD
        (view as PriceBreakdownNavigator?)?.showParkingPass(parkingPass, prepaid)
    }

    override fun showEmptyState() {
        resetView()
        (view as PriceBreakdownNavigator?)?.showServiceFee()
    }

    override fun showRetry() {
        resetView()
        (view as PriceBreakdownNavigator?)?.navigateToPayment()
    }

    override fun showPrice(price: String?) {
        // Null or empty goes to showTotal, which then shows the service fee; so "" leads to
        // showServiceFee while "12.50" leads to showPlateNumber("12.50").
        if (price.isNullOrEmpty()) {
            showTotal(price)
        } else {
            (view as PriceBreakdownNavigator?)?.showPlateNumber(price)
        }
    }

    override fun showTotal(label: String?) {
        // Every total display starts from a reset view, whichever branch follows.
        resetView()
        if (label.isNullOrEmpty()) {
            (view as PriceBreakdownNavigator?)?.showServiceFee()
        } else {
            (view as PriceBreakdownNavigator?)?.showLabel(label)
        }
    }

    override fun resume() {
        if (accountManager.isLoggedIn) {
            loadVehicles()
            loadPaymentMethod()
            // The address step appears only for season and waiting-list tickets, but
            // showAddressStatus below runs for every logged-in resume.
            if (getReservation().isTypeSeasonTicket || getReservation().isTypeWaitingListTicket) {
                showAddressStep()
            }
            (view as PriceBreakdownNavigator?)?.showRefundPolicy()
            showAddressStatus()
        } else {
            (view as PriceBreakdownNavigator?)?.showDisclaimer()
            (view as PriceBreakdownNavigator?)?.hideDiscount()
            (view as PriceBreakdownNavigator?)?.showDiscountBanner()
            // Logged-out users of these two ticket types also get the summary shown.
            if (getReservation().isTypeSeasonTicket || getReservation().isTypeWaitingListTicket) {
                (view as PriceBreakdownNavigator?)?.showSummary()
            }
        }
    }

    override fun start() {
        // Read once so all five steps below work on the same reservation object.
        val reservation = getReservation()
        (view as PriceBreakdownNavigator?)?.showNote(reservation.parkingLocation?.locationName ?: "")
        showParkingTime(reservation.parkingProduct)
        // A null product gives a null currency here and in the calls below; how that is formatted
        // is left to CurrencyFormatter.
        showTotalPrice(reservation.totalPrice, reservation.parkingProduct?.currency)
        showRateTable(reservation.parkingProduct?.rateTable, reservation.parkingProduct?.currency)
        applyPromoDiscount(reservation.parkingProduct?.currency)
        showAdditionalServiceFees(reservation.parkingProduct?.currency)
    }

    override fun onDialogResult(confirmed: Boolean) {
        // Stored before the price load so the reload sees the user's auto-renew choice.
        getReservation().autoRenewEnabled = confirmed
        (lifecycle as PriceBreakdownPresenter).loadPrice(getReservation(), "")
    }

    override fun onCloseClicked() {
        (view as PriceBreakdownNavigator?)?.close()
    }

    override fun onActivityFailed(resultCode: Int) {
        // Result code 1 resets the view and shows the service fee; any other code only shows the
        // header.
        when (resultCode) {
            1 -> {
                showEmptyState()
            }
            else -> {
                (view as PriceBreakdownNavigator?)?.showHeader()
            }
        }
    }

    override fun onPaymentDataReceived(data: WalletPaymentData) {
        (lifecycle as PriceBreakdownPresenter).onPriceLoaded(data)
    }

    private fun resetView() {
        // Shared reset used by several handlers: clears the manager's filters, then shows
        // insurance and header, in that order.
        reservationManager.resetFilters()
        (view as PriceBreakdownNavigator?)?.showInsurance()
        (view as PriceBreakdownNavigator?)?.showHeader()
    }

    private fun selectDefaultPaymentMethod() {
        // Takes the first payment method, so the list must not be empty; it is reached only from
        // loadPaymentMethod after hasPaymentMethods returned true.
        accountManager.getPaymentMethods().toTypedArray()[0].apply {
            getReservation().parkingPaymentMethod = this
            showSelectedPayment(this)
        }
    }

    private fun selectDefaultVehicle() {
        // Wraps the first vehicle in a one-element list that replaces the reservation's vehicle
        // list; it is called only when hasVehicles is true and no vehicle is chosen yet.
        arrayListOf(accountManager.getVehicles().toTypedArray()[0]).apply {
            getReservation().setParkingVehicleList(this)
            showSelectedVehicles(this)
        }
    }

    private fun showAddressStep() {
        // With a stored address the address is shown; without one the summary is shown.
        if (accountManager.hasAddress()) {
            showAddress()
        } else {
            (view as PriceBreakdownNavigator?)?.showSummary()
        }
    }

    private fun showAddressStatus() {
        // Validity is judged by the reservation manager against the account's address.
        if (reservationManager.isAddressValid(accountManager.address)) {
            (view as PriceBreakdownNavigator?)?.navigateToDetails()
        } else {
            (view as PriceBreakdownNavigator?)?.showTotal()
        }
    }

    private fun showParkingTime(nullableProduct: ParkingProduct?) {
        val reservationType = getReservation().parkingType
        // Display mode for the parking time: 0 for book-in-advance and season tickets, 1 otherwise
        val type = when (reservationType) {
            ReservationType.BOOK_IN_ADVANCE, ReservationType.SEASON_TICKET -> 0
            else -> 1
        }
        (view as PriceBreakdownNavigator?)?.showParkingDuration(ParkingTime(nullableProduct?.fromDate, nullableProduct?.toDate), type)
        // Besides the duration, prepaid-card reservations also trigger showRetry on the view.
        if (reservationType == ReservationType.PREPAID_CARD) {
            (view as PriceBreakdownNavigator?)?.showRetry()
        }
    }

    private fun loadPaymentMethod() {
        // A method already on the reservation is kept; otherwise the first account method is
        // chosen, and with none the disclaimer is shown.
        val method = getReservation().parkingPaymentMethod
        if (method != null) {
            showSelectedPayment(method)
        } else {
            if (accountManager.hasPaymentMethods()) {
                selectDefaultPaymentMethod()
            } else {
                (view as PriceBreakdownNavigator?)?.showDisclaimer()
            }
        }
    }

    private fun showRateTable(rateTables: List<RateTableDomainModel>?, currency: Currency?) {
        // A null table becomes an empty list, so showItems still gets called with an empty
        // ArrayList; a missing rate name becomes "".
        val items = rateTables.orEmpty().map { rate ->
            rate.rateName.orEmpty() to CurrencyFormatter.formatCurrency(rate.amount, currency, getLocale())
        }
        (view as PriceBreakdownNavigator?)?.showItems(ArrayList(items))
    }

    private fun applyPromoDiscount(currency: Currency?) {
        // The discount is negated before formatting, so a promo of 5.00 is shown as -5.00; with no
        // discount or promo nothing is shown.
        getReservation().discount?.promoDiscount?.let { price ->
            (view as PriceBreakdownNavigator?)?.showPromoCode(CurrencyFormatter.formatCurrency(price.negate(), currency, getLocale()))
        }
    }

    private fun showAdditionalServiceFees(currency: Currency?) {
        getReservation().selectedAdditionalServiceList.forEach {
            // The value goes through its string form, so a value that prints as 2.5 becomes
            // BigDecimal 2.5 exactly; each selected service gets its own view call.
            val price = CurrencyFormatter.formatCurrency(BigDecimal(it.value.toString()), currency, getLocale())
            (view as PriceBreakdownNavigator?)?.showPriceRange(it.feeName ?: "", price)
        }
    }

    private fun showTotalPrice(price: BigDecimal?, currency: Currency?) {
        (view as PriceBreakdownNavigator?)?.setTotalPrice(CurrencyFormatter.formatCurrency(price, currency, getLocale()))
    }

    private fun loadVehicles() {
        val reservationType = getReservation().parkingType
        // Prepaid cards skip vehicle selection entirely.
        if (reservationType == ReservationType.PREPAID_CARD) {
            (view as PriceBreakdownNavigator?)?.showDiscount()
        } else {
            if (accountManager.hasVehicles()) {
                // An empty selection gets the default vehicle; an existing selection is shown
                // unchanged.
                with(getReservation().parkingVehicles) {
                    if (isEmpty()) {
                        selectDefaultVehicle()
                    } else {
                        showSelectedVehicles(this)
                    }
                }
            } else {
                (view as PriceBreakdownNavigator?)?.hideDiscount()
            }
        }
    }

    private fun showAddress() {
        (view as PriceBreakdownNavigator?)?.showTaxes()
        (view as PriceBreakdownNavigator?)?.showPromoError(AddressDataMapper.getFormattedFullAddress(accountManager.address))
    }

    private fun showPaymentDetails(paymentMethod: PaymentMethod) {
        // No else branch: a method of any other type shows no extra details; credit cards and
        // boletos share showTutorial.
        when(paymentMethod) {
            is CreditCard -> {
                (view as PriceBreakdownNavigator?)?.showTutorial()
            }
            is Boleto -> {
                (view as PriceBreakdownNavigator?)?.showTutorial()
            }
            is GPay -> {
                (view as PriceBreakdownNavigator?)?.showTimer()
            }
        }
    }

    private fun showSelectedPayment(paymentMethod: PaymentMethod) {
        (view as PriceBreakdownNavigator?)?.showVoucherApplied()
        (view as PriceBreakdownNavigator?)?.showPaymentMethod(paymentMethod)
        // Runs after the method itself is shown, adding the type-specific details.
        showPaymentDetails(paymentMethod)
    }

    private fun showSelectedVehicles(vehicles: List<Vehicle>) {
        (view as PriceBreakdownNavigator?)?.showFooter()
        (view as PriceBreakdownNavigator?)?.showCurrency(vehicles.joinToString(", ") { it.licensePlate })
    }

    private fun getReservation(): Reservation {
        // Fetched from the manager on each call, so changes made through the manager are always
        // seen here.
        return reservationManager.getReservation()
    }
}
