package com.evdatec.ui.subscriptionproducts

import app.mvp.BaseDialogView
import com.evdatec.domain.model.subscription.SubscriptionProductDomainModel
import com.evdatec.domain.model.subscription.SubscriptionRateDomainModel

/**
 * What the products model reports to its presenter.
 */
interface SubscriptionPresenterContract : BaseDialogView {

    fun showProducts(products: List<SubscriptionProductDomainModel>)

    fun showRates(rates: List<SubscriptionRateDomainModel>, promoCode: String?)

    /**
     * The wait list took the request.
     */
    fun showSuccess()

    fun showEmpty()

    fun showError(message: String? = null)
}
