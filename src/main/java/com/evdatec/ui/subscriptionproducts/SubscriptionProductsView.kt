package com.evdatec.ui.subscriptionproducts

import app.mvp.View2
import com.evdatec.domain.model.reservation.ParkingTime
import com.evdatec.domain.model.subscription.SubscriptionRateDomainModel
import com.evdatec.domain.model.subscription.SubscriptionRateHeaderDomainModel
import com.evdatec.model.subscription.SubscriptionCarPark

/**
 * The subscription products of a car park: their rates grouped by product, a promo code, the
 * start date, the wait list, and the step to the preview.
 */
interface SubscriptionProductsView : View2 {

    fun showLoading()

    fun hideLoading()

    fun hideProgress()

    /**
     * The car park's products are known; their rates can be asked for.
     */
    fun showProducts()

    fun showRates(rates: Map<SubscriptionRateHeaderDomainModel, List<SubscriptionRateDomainModel>>)

    fun showContent()

    fun showEmpty()

    fun showNoProducts()

    fun showError(message: String?)

    fun clearErrors()

    fun showParkingTime(time: ParkingTime)

    fun showPromoCode(promoCode: String)

    fun showPromoSubmitted()

    fun showPromoInvalid()

    fun hidePromoError()

    fun setPromoInputEnabled(enabled: Boolean)

    fun showLogin(intention: SubscriptionIntention)

    fun showWaitListConfirmation(rate: SubscriptionRateDomainModel)

    /**
     * Hands the chosen rate back to the screen that asked for it.
     */
    fun showRateConfirmation(rate: SubscriptionRateDomainModel)

    fun showReservationDetails(time: ParkingTime, rate: SubscriptionRateDomainModel, carPark: SubscriptionCarPark)

    /**
     * Asks for the start date.
     */
    fun navigateToNext(time: ParkingTime?)

    fun goBack()
}
