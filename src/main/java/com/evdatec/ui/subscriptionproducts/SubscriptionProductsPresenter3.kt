/*
 * Runs a subscription product screen. Choosing a parking time starts a product query, and the
 * rates that come back are grouped for display and checked against a promo code. Tapping a rate or
 * the wait list either shows details or sends the user through login first. The parking time,
 * selected rate, pending wait-list rate, reserved flag and promo code are mutable fields that
 * later callbacks read. Model queries run on the default dispatcher, while showRates, showSuccess,
 * showEmpty and showError post their view updates to the main dispatcher.
 */
package com.evdatec.ui.subscriptionproducts

import com.evdatec.domain.model.reservation.ParkingTime
import com.evdatec.domain.model.subscription.SubscriptionProductDomainModel
import com.evdatec.domain.model.subscription.SubscriptionRateDomainModel
import com.evdatec.domain.model.subscription.SubscriptionRateHeaderDomainModel
import com.evdatec.model.subscription.SubscriptionCarPark
import ticket.format.QueryDateFormatter
import app.util2.DateUtils
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SubscriptionProductsPresenter3(
    view: SubscriptionProductsView,
    model: SubscriptionProductsModel
) : SubscriptionProductsPresenter(view, model), SubscriptionPresenterContract {

    private var parkingTime: ParkingTime? = null
    private var selectedRate: SubscriptionRateDomainModel? = null
    /**
     * Holds the rate a logged-out user tapped for the wait list, so it survives login; it is
     * cleared once the WAIT_LIST login result is handled.
     */
    private var waitListRate: SubscriptionRateDomainModel? = null
    /**
     * When true, Next does nothing and a chosen rate shows rate confirmation instead of
     * reservation details.
     */
    private var reserved = false
    private var promoCode: String? = null
    private var products: List<SubscriptionProductDomainModel> = emptyList()
    private var rates: List<SubscriptionRateDomainModel> = emptyList()
    /**
     * This job is the parent only of the scope in onRateConfirmed; the other launches create
     * independent scopes, so cancelling it leaves them running.
     */
    private val coroutineJob = Job()

    override fun onPromoCodeReceived(language: String) {
        CoroutineScope(Dispatchers.Default).launch {
            // Without a chosen start time, an empty string is sent as the date range.
            val parkingTime = parkingTime?.chosenFromDateTime?.let {
                QueryDateFormatter.getDateRangeForQueryWithTime(it)
            } ?: ""
            val promoCode = promoCode
            model.getWaitListProducts(parkingTime, products, language, promoCode)
        }
    }

    override fun showError(errorMessage: String?) {
        CoroutineScope(Dispatchers.Main).launch {
            getView()?.hideLoading()
            getView()?.showError(errorMessage)
        }
    }

    override fun onDestroyed() {
        coroutineJob.cancel()
    }

    override fun onTimeSelected(time: ParkingTime?) {
        // A null time is ignored, so the current time and rates stay as they are.
        time?.let {
            loadTimeAndRates(time)
        }
    }

    override fun onProductClicked(rate: SubscriptionRateDomainModel) {
        // Stored before the login check so that showSelectedRate can still read it after a
        // RESERVATION login result.
        selectedRate = rate
        if (model.isLoggedIn()) {
            showSelectedRate()
        } else {
            getView()?.showLogin(SubscriptionIntention.RESERVATION)
        }
    }

    override fun onLoginResult(intention: SubscriptionIntention) {
        when (intention) {
            SubscriptionIntention.RESERVATION -> {
                model.updateReservation()
                showSelectedRate()
            }
            SubscriptionIntention.WAIT_LIST -> {
                waitListRate?.let { rate ->
                    getView()?.showWaitListConfirmation(rate)
                }
                // Cleared so a later login result cannot show the same confirmation again.
                waitListRate = null
            }
            else -> {}
        }
    }

    override fun showRates(rates: List<SubscriptionRateDomainModel>, promoCode: String?) {
        this.rates = rates
        CoroutineScope(Dispatchers.Main).launch {
            getView()?.let {
                // Rates that share promo code, product name and description form one group; for
                // example, two rates with equal values in those three fields appear under a single
                // header, in list order.
                it.showRates(rates.groupBy { rate ->
                    SubscriptionRateHeaderDomainModel(
                        rate.promoCode,
                        rate.productName,
                        rate.productDescription
                    )
                })
                it.hideLoading()
            }
            // Runs after the grouped list is shown and on the main dispatcher, so promo validation
            // updates the view on that thread.
            handleRates(rates, promoCode)
        }
    }

    override fun showSuccess() {
        CoroutineScope(Dispatchers.Main).launch {
            getView()?.hideLoading()
            getView()?.showContent()
        }
    }

    override fun showEmpty() {
        CoroutineScope(Dispatchers.Main).launch {
            getView()?.hideLoading()
            getView()?.showEmpty()
        }
    }

    override fun showProducts(products: List<SubscriptionProductDomainModel>) {
        this.products = products
        // Unlike the other display callbacks, this one is not posted to the main dispatcher; it
        // runs on the caller's thread.
        getView()?.showProducts()
    }

    override fun onProductWaitListClicked(rate: SubscriptionRateDomainModel) {
        if (model.isLoggedIn()) {
            getView()?.showWaitListConfirmation(rate)
        } else {
            waitListRate = rate
            getView()?.showLogin(SubscriptionIntention.WAIT_LIST)
        }
    }

    override fun onResumed(time: ParkingTime?, park: SubscriptionCarPark?, isReserved: Boolean) {
        // With a null time, the car park and reserved flag are also left unchanged.
        time?.let { parkingTime ->
            setParkingTime(parkingTime)
            model.carPark = park
            this.reserved = isReserved
            launchEndTimeUpdate(parkingTime)
        }
    }

    override fun onRateConfirmed(rate: SubscriptionRateDomainModel) {
        // With no chosen start time nothing happens, not even the loading indicator.
        parkingTime?.chosenFromDateTime?.let { chosenFromDate ->
            getView()?.showLoading()
            CoroutineScope(coroutineJob + Dispatchers.Default).launch {
                // The start time is formatted as month/day/year with 24-hour time before it is
                // passed to the wait-list call.
                val formatToDisplay = DateUtils.formatDateTime(
                    chosenFromDate,
                    "MM/dd/yyyy HH:mm:ss",
                    Locale.getDefault()
                )
                model.addToWaitList(formatToDisplay, rate)
            }
        }
    }

    override fun onPromoCodeCleared() {
    }

    override fun onNextClicked() {
        if (!reserved) getView()?.navigateToNext(parkingTime)
    }

    override fun onPromoCodeSubmitted(promoCode: String) {
        this.promoCode = promoCode
        getView()?.let {
            it.hidePromoError()
            it.showLoading()
            it.setPromoInputEnabled(false)
            it.showPromoSubmitted()
        }
        // Products are queried again with the new code only when a parking time is already set;
        // launchEndTimeUpdate reads the promoCode field, so that field must be assigned first.
        parkingTime?.let {
            launchEndTimeUpdate(it)
        }
    }

    override fun onBackPressed() {
        getView()?.goBack()
    }

    private fun showRateDetails() {
        selectedRate?.let {
            getView()?.showRateConfirmation(it)
        }
    }

    private fun showReservationDetails() {
        // If the time, car park or rate is missing, this returns without showing anything.
        val parkingTime = parkingTime ?: return
        val carPark = model.carPark ?: return
        val selectedRate = selectedRate ?: return
        getView()?.showReservationDetails(
            parkingTime,
            selectedRate,
            carPark
        )
    }

    private fun showSelectedRate() {
        // A non-reserved flow shows reservation details, which also need a time and a car park; a
        // reserved flow shows only the rate confirmation.
        if (!reserved) {
            showReservationDetails()
        } else {
            showRateDetails()
        }
    }

    private fun setParkingTime(time: ParkingTime) {
        parkingTime = time
        getView()?.showParkingTime(time)
    }

    private fun launchEndTimeUpdate(time: ParkingTime): Job =
        CoroutineScope(Dispatchers.Default).launch {
            // Only the end time is sent to the product query; with no end time, no request is
            // made.
            time.chosenToDateTime?.let {
                model.getCarParkProducts(QueryDateFormatter.formatDateForQuery(it), promoCode)
            }
        }

    private fun loadTimeAndRates(time: ParkingTime) {
        // The new time is shown and the old rates are cleared before the fetch starts, so old
        // rates are never shown next to the new time.
        getView()?.showLoading()
        setParkingTime(time)
        resetRates()
        launchEndTimeUpdate(time)
    }

    /**
     * Does nothing when no view is attached; an empty list shows the no-products state and skips
     * the promo check.
     */
    private fun handleRates(
        rates: List<SubscriptionRateDomainModel>,
        preselectedPromo: String?,
    ) {
        getView()?.let {
            it.hideProgress()
            if (rates.isNotEmpty()) {
                validatePromo(rates, preselectedPromo)
            } else {
                it.showNoProducts()
            }
        }
    }

    /**
     * An empty code never matches; for example, "A" matches as soon as any one rate carries promo
     * code "A".
     */
    private fun hasPromoCode(
        promoCode: String,
        rates: List<SubscriptionRateDomainModel>,
    ) = promoCode.isNotEmpty() && rates.any { it.promoCode == promoCode }

    fun applyPromoCode(promoCode: String) {
        getView()?.let {
            it.hidePromoError()
            it.showPromoCode(promoCode)
        }
    }

    private fun validatePromo(
        rates: List<SubscriptionRateDomainModel>,
        preselectedPromo: String?,
    ) {
        // Errors are cleared even when no promo was preselected, and in that case nothing else
        // happens.
        getView()?.clearErrors()
        preselectedPromo?.let { promo ->
            if (hasPromoCode(promo, rates)) {
                applyPromoCode(promo)
            } else {
                showPromoInvalid()
            }
        }
    }

    fun showPromoInvalid() {
        getView()?.showPromoInvalid()
    }

    private fun resetRates() {
        // Both the stored list and the view's grouped rates are emptied.
        rates = emptyList()
        getView()?.showRates(emptyMap())
    }

}
