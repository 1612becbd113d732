/*
 * Lists the calls the card-step activity makes on its presenter: form errors as resource ids, the
 * submitted card model, and a reset to the initial state. tagName gives the private class-name tag
 * to initPresenter.
 */
package com.evdatec.ui.signup.creditcard

import com.evdatec.domain.model.payment.LazAccountCardModel
import app.mvp.BasePresenter

abstract class SignUpCreditCardPresenter(view: CreditCardActionsView, model: CreditCardViewModel) :
    BasePresenter<CreditCardActionsView, CreditCardViewModel>(view, model) {
    abstract fun onItemSelected(errorRes: Int)

    abstract fun onCardSubmitted(creditCard: LazAccountCardModel)

    abstract fun loadInitialState()

    companion object {
        private val TAG = SignUpCreditCardPresenter::class.java.simpleName
        val tagName: String
            get() = TAG
    }
}
