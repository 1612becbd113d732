/*
 * Connects the card screen to the interactor held in lifecycle. User actions are forwarded to
 * lifecycle handlers, and the form is closed with closeCardForm after each handler returns.
 * Results coming back through the CreditCardView methods are turned into calls on the nullable
 * view, so they are dropped when there is no view.
 */
package com.evdatec.ui.signup.creditcard

import com.evdatec.R
import com.evdatec.domain.model.payment.LazAccountCardModel

class CreditCardPresenterImpl(
    view: CreditCardActionsView,
    model: CreditCardViewModel
) : SignUpCreditCardPresenter(view, model), CreditCardView {

    /**
     * The no-cards state is shown before lifecycle handles the delete.
     */
    override fun onItemSelected(errorRes: Int) {
        view?.showNoCards()
        lifecycle.onCardDeleted(errorRes)
        finishAction()
    }

    /**
     * Selection is logged before the update, so the analytics event fires even if saving the card
     * later fails.
     */
    override fun onCardSubmitted(data: LazAccountCardModel) {
        lifecycle.onCardSelected(data)
        lifecycle.onCardUpdated(data)
        finishAction()
    }

    override fun loadInitialState() {
        lifecycle.onAddCardClicked()
        finishAction()
    }

    override fun showLoading() {
        view?.showCardSaved()
    }

    override fun hideProgress() {
        view?.resetCardForm()
    }

    /**
     * Both error methods run the same sequence: navigateToNext, the generic error message, the
     * specific error, and then the card scanner.
     */
    override fun showCardError(errorRes: Int) {
        hideProgress2()
        showGenericError()
        view?.showCardIcon(errorRes)
        view?.openCardScanner()
    }

    override fun showCardNumber(errorMessage: String) {
        hideProgress2()
        showGenericError()
        view?.showCardHolder(errorMessage)
        view?.openCardScanner()
    }

    override fun showCardForm() {
        view?.showCardRemoved(R.string.toast_card_cleared)
    }

    /**
     * False does nothing, so this can reveal the delete confirmation but never hide it.
     */
    override fun setSaveButtonEnabled(isEnabled: Boolean) {
        if (isEnabled) {
            view?.showDeleteConfirm()
        }
    }

    private fun finishAction() {
        view?.closeCardForm()
    }

    fun showGenericError() {
        view?.showCardRemoved(2132017530)
    }

    private fun hideProgress2() {
        view?.navigateToNext()
    }
}
