/*
 * Connects the card screen to its repository model. Delete and set-default actions show the
 * progress bar and start a model request. The model later calls onCardDeleted,
 * onDefaultCardUpdated or an error method, which hide the progress bar and then redraw the cards
 * from the model or show the message. Every view call goes through view?, so nothing happens when
 * no view is attached.
 */
package com.evdatec.ui.accountpage.accountcreditcards

import com.evdatec.domain.model.account.CreditCard

class AccountCreditCardsPresenterImpl(view: CreditCardsView, model: CreditCardsPresenter): AccountCreditCardsPresenter(view, model) {
    companion object PresenterCompanion {
        private val TAG = AccountCreditCardsPresenterImpl::class.java.simpleName
        /**
         * Exposes the private TAG so the activity can pass it to initPresenter.
         */
        val tag: String
            get() = AccountCreditCardsPresenterImpl.TAG
    }

    override fun showErrorMessage(message: String) {
        view?.hideEmptyState()
        view?.showErrorMessage(message)
    }

    override fun onBackClicked() {
        view?.navigateBack()
    }

    override fun onAddCardClicked() {
        view?.showCardDeleted()
    }

    override fun deleteCard(creditCard: CreditCard) {
        view?.showEmptyState()
        model.removeCreditCard(creditCard)
    }

    override fun onCardDeleted() {
        view?.hideEmptyState()
        view?.showCreditCards(model.getCreditCards())
    }

    override fun setDefaultCard(creditCard: CreditCard) {
        view?.showEmptyState()
        model.selectCreditCard(creditCard)
    }

    override fun onDefaultCardUpdated() {
        view?.hideEmptyState()
        view?.showCreditCards(model.getCreditCards())
    }

    /**
     * Shows the cached card list without touching the progress bar, because no request is made.
     */
    override fun loadCreditCards() {
        val list = model.getCreditCards()
        view?.showCreditCards(list)
    }

    override fun showErrorResource(messageRes: Int) {
        view?.hideEmptyState()
        view?.showErrorRes(messageRes)
    }

}
