/*
 * Abstract contract for the add-card presenter, listing the card-form results and the user actions
 * the activity passes on. Its companion exposes the class's simple name as the tag the activity
 * gives to initPresenter.
 */
package com.evdatec.ui.accountpage.accountaddcreditcard

import app.mvp.BasePresenter
import com.evdatec.domain.model.payment.LazAccountCardModel

abstract class AccountAddCreditCardPresenter(
    view: AddCreditCardView, model: AddCreditCardPresenter
) : BasePresenter<AddCreditCardView, AddCreditCardPresenter>(view, model) {

    abstract fun onCreditCardSubmit(creditCard: LazAccountCardModel)

    abstract fun onCardSaved()

    abstract fun onSkip()

    abstract fun onBackPressed()

    abstract fun onErrorRes(errorRes: Int)

    abstract fun onErrorMessage(errorMessage: String)

    companion object {
        val tag: String get() = TAG
        private val TAG = AccountAddCreditCardPresenter::class.java.simpleName
    }
}
