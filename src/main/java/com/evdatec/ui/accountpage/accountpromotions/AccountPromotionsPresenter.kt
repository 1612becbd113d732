/*
 * Declares the screen actions the activity triggers, with BasePresenter binding the presenter to a
 * PromotionsView and a PromotionsPresenter model.
 */
package com.evdatec.ui.accountpage.accountpromotions

import com.evdatec.domain.model.account.Promotion
import app.mvp.BasePresenter

abstract class AccountPromotionsPresenter(view: PromotionsView, model: PromotionsPresenter) :
    BasePresenter<PromotionsView, PromotionsPresenter>(view, model) {

    abstract fun loadPromotions()

    abstract fun onPromotionSelected(promotion: Promotion)

    abstract fun onBackClicked()
}
