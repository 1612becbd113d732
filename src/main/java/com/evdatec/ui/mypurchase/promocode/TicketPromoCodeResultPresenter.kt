/*
 * Shows the result of a ticket promo code. showCodeResult casts the result to
 * TicketInfoDomainModel, and applyPromoCode then shows the code through showCodeError with a null
 * amount.
 */
package com.evdatec.ui.mypurchase.promocode

import app.account2.AccountManager
import com.evdatec.domain.model.reservation.TicketInfoDomainModel

class TicketPromoCodeResultPresenter(
    view: PromoCodeRouter,
    model: PromoCodePresenter2,
    accountManager: AccountManager
) : PromoCodePresenter(view, model, accountManager) {

    /**
     * Shows the applied promo code without a discount amount.
     */
    fun applyPromoCode(promoCode: String, ticketInfo: TicketInfoDomainModel) {
        view?.showCodeError(null, promoCode)
    }

    override fun showCodeResult(promoCode: String, codeResult: Any) {
        // A result of any other type throws ClassCastException.
        applyPromoCode(promoCode, codeResult as TicketInfoDomainModel)
    }
}
