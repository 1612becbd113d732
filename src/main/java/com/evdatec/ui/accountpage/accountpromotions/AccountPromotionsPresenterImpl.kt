/*
 * Forwards loading to its model and turns model outcomes and list taps into view calls.
 */
package com.evdatec.ui.accountpage.accountpromotions

import com.evdatec.domain.model.account.Promotion
import com.evdatec.model.account.AccountCouponLocation

class AccountPromotionsPresenterImpl(view: PromotionsView, model: PromotionsPresenter) :
    AccountPromotionsPresenter(view, model), PromotionsDialogView {

    override fun loadPromotions() {
        lifecycle.loadPromotions()
    }

    override fun onPromotionSelected(promotion: Promotion) {
        // Copies each of the promotion's coupon locations into an AccountCouponLocation, keeping
        // name, id and product names, for the dialog.
        view?.showPromotions(promotion.couponLocations.map {
            AccountCouponLocation(
                it.locationName,
                it.locationId,
                it.productNames
            )
        })
    }

    override fun onBackClicked() {
        view?.navigateBack()
    }

    override fun dismissPromotionDialog() {
        // Progress is hidden first on every outcome; the list is shown only when the model holds
        // promotions, so with null promotions no list appears.
        view?.showEmptyState()

        val promotions = lifecycle.promotions
        if (promotions != null) {
            view?.showExpiredPromotions(promotions)
        }
    }

    companion object {
        private val TAG: String = AccountPromotionsPresenterImpl::class.java.simpleName

        val tag: String
            get() = TAG
    }

}
