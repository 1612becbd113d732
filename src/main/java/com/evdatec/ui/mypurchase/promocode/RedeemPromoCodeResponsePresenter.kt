/*
 * Turns a redeem-code response into view updates for the reservation flow. showCodeResult is the
 * entry point: it casts the untyped result to RedeemPromoCodeResponse and hands it to
 * handleRedeemResult. A successful redemption is first recorded on the ReservationManager, and the
 * discount is then formatted with the currency of that manager's parking product.
 */
package com.evdatec.ui.mypurchase.promocode

import app.account2.AccountManager
import com.evdatec.data.dto.api.reservation.response.RedeemPromoCodeResponse
import com.evdatec.designsystem.view.button.ButtonUiState
import com.evdatec.manager.ReservationManager
import app.util2.CurrencyFormatter

class RedeemPromoCodeResponsePresenter(
    view: PromoCodeRouter,
    model: PromoCodePresenter2,
    accountManager: AccountManager,
    reservationManager: ReservationManager
) : PromoCodePresenter(
    view, model, accountManager
) {

    private val reservationManager: ReservationManager = reservationManager
    override fun showCodeResult(promoCode: String, codeResult: Any) {
        // The cast throws ClassCastException if the caller passes anything other than a
        // RedeemPromoCodeResponse.
        handleRedeemResult(promoCode, codeResult as RedeemPromoCodeResponse)
    }

    /**
     * Shows the discount amount if the code was redeemed, otherwise shows the promo code error.
     * Closes the view if there is no parking product.
     */
    fun handleRedeemResult(promoCode: String, result: RedeemPromoCodeResponse) {
        // Only status 200 counts as redeemed; any other code is turned into an error resource by
        // getPromoCodeErrorRes.
        if (result.statusCode == 200) {
            // This runs before parkingProduct is read, so the manager already holds the promo when
            // the amount is formatted.
            reservationManager.onPromoRedeemed(promoCode, result)
            // Without a parking product nothing is formatted and the view is closed instead.
            reservationManager.reservation.parkingProduct?.let {
                // The discount is negated before formatting, so a promoDiscount of 5 is shown as
                // -5 in the product's currency.
                val formattedAmount = CurrencyFormatter.formatCurrency(result.promoDiscount?.negate(),
                    it.currency)
                view?.setPrimaryButton(
                    ButtonUiState.Builder()
                        .setLoading(false)
                        .build())
                view?.showCodeError(formattedAmount, promoCode)
            } ?: view?.close()
        } else {
            view?.setPrimaryButton(ButtonUiState.Builder().setLoading(false).build())
            view?.showAmountOff(RedeemPromoCodeResponse.getPromoCodeErrorRes(result.statusCode))
        }
    }
}
