/*
 * Declares every event the products screen forwards to its presenter: lifecycle steps, clicks,
 * promo input and the results of login and the start-date picker. A concrete subclass supplies the
 * handling over the screen and a SubscriptionProductsModel.
 */
package com.evdatec.ui.subscriptionproducts

import app.mvp.BasePresenter
import com.evdatec.domain.model.reservation.ParkingTime
import com.evdatec.domain.model.subscription.SubscriptionRateDomainModel
import com.evdatec.model.subscription.SubscriptionCarPark

/**
 * What the products screen tells its presenter.
 */
abstract class SubscriptionProductsPresenter(
    view: SubscriptionProductsView,
    model: SubscriptionProductsModel
) : BasePresenter<SubscriptionProductsView, SubscriptionProductsModel>(view, model) {

    /**
     * The activity passes its allow-edit flag as isReserved.
     */
    abstract fun onResumed(time: ParkingTime?, park: SubscriptionCarPark?, isReserved: Boolean)

    /**
     * The activity passes the account's language code here, not a promo code.
     */
    abstract fun onPromoCodeReceived(language: String)

    abstract fun onTimeSelected(time: ParkingTime?)

    abstract fun onProductClicked(rate: SubscriptionRateDomainModel)

    abstract fun onProductWaitListClicked(rate: SubscriptionRateDomainModel)

    abstract fun onLoginResult(intention: SubscriptionIntention)

    abstract fun onRateConfirmed(rate: SubscriptionRateDomainModel)

    abstract fun onPromoCodeSubmitted(promoCode: String)

    abstract fun onPromoCodeCleared()

    abstract fun onNextClicked()

    abstract fun onBackPressed()

    abstract fun onDestroyed()

    companion object {
        // The activity hands this tag to initPresenter.
        val TAG: String = SubscriptionProductsPresenter::class.java.simpleName
    }
}
