/*
 * Declares the presenter callbacks that the promo code activity invokes from its list adapter,
 * toolbar and submit button, binding a PromoCodeRouter view to a PromoCodePresenter2 model through
 * BasePresenter; TAG gives the activity this class's simple name for initPresenter.
 */
package com.evdatec.ui.mypurchase.promocode

import app.mvp.BasePresenter
import com.evdatec.domain.model.account.Promotion

abstract class PromoCodeBasePresenter(
    view: PromoCodeRouter,
    model: PromoCodePresenter2
) :
    BasePresenter<PromoCodeRouter, PromoCodePresenter2>(view, model) {
    internal abstract fun onLoginClicked()

    abstract fun onPromotionSelected(promotion: Promotion)

    abstract fun onCouponCodeChanged(newCharTyped: CharSequence?)

    abstract fun onSubmitClicked()

    internal abstract fun onCloseClicked()

    companion object {
        private val tag = PromoCodeBasePresenter::class.java.simpleName

        val TAG: String
            get() = tag
    }
}
