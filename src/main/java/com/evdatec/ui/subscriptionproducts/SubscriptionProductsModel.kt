package com.evdatec.ui.subscriptionproducts

import app.mvp.LifecycleHandler
import com.evdatec.domain.model.subscription.SubscriptionProductDomainModel
import com.evdatec.domain.model.subscription.SubscriptionRateDomainModel
import com.evdatec.model.subscription.SubscriptionCarPark

/**
 * Model of the products screen: the car park's products from a date, their rates, the wait list
 * and the reservation's vehicles. It reports to its presenter through SubscriptionPresenterContract.
 */
abstract class SubscriptionProductsModel : LifecycleHandler() {

    abstract var carPark: SubscriptionCarPark?

    abstract fun updateReservation()

    abstract suspend fun addToWaitList(language: String, model: SubscriptionRateDomainModel)

    abstract suspend fun getWaitListProducts(
        date: String,
        products: List<SubscriptionProductDomainModel>,
        language: String,
        promoCode: String?
    )

    abstract fun isLoggedIn(): Boolean

    abstract suspend fun getCarParkProducts(date: String, promoCode: String?)

    protected fun view(): SubscriptionPresenterContract = view as SubscriptionPresenterContract
}
