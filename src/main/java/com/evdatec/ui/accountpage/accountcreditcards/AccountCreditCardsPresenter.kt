/*
 * Defines the presenter contract for the credit card screen. It covers user actions from the view,
 * plus the completion callbacks and error methods that the repository model calls when its
 * asynchronous account requests finish.
 */
package com.evdatec.ui.accountpage.accountcreditcards

import app.mvp.BasePresenter
import com.evdatec.domain.model.account.CreditCard

abstract class AccountCreditCardsPresenter(view: CreditCardsView, model: CreditCardsPresenter) : BasePresenter<CreditCardsView, CreditCardsPresenter>(view, model) {
    abstract fun loadCreditCards()
    abstract fun onBackClicked()
    abstract fun onAddCardClicked()
    abstract fun deleteCard(creditCard: CreditCard)
    abstract fun onCardDeleted()
    abstract fun setDefaultCard(creditCard: CreditCard)
    abstract fun onDefaultCardUpdated()
    abstract fun showErrorResource(messageRes: Int)
    abstract fun showErrorMessage(message: String)
}
