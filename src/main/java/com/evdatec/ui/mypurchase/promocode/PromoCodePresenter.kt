/*
 * Connects the promo code view and model: it implements PromoCodeView2 so the model can report
 * results, and it turns those results and the user's actions into PromoCodeRouter calls. It keeps
 * the code to submit, set either by typing or by picking a listed promotion. On start it shows
 * progress, then fetches promotions or clears the list depending on login.
 */
package com.evdatec.ui.mypurchase.promocode

import app.account2.AccountManager
import com.evdatec.designsystem.view.button.ButtonUiState
import com.evdatec.domain.model.account.Promotion

abstract class PromoCodePresenter(
    view: PromoCodeRouter,
    model: PromoCodePresenter2,
    private val accountManager: AccountManager,
) : PromoCodeBasePresenter(view, model), PromoCodeView2 {

    /**
     * The code sent on submit; whichever was set last, by typing or by a picked promotion, wins.
     */
    private var couponCode: String? = null
    /**
     * Set to true when a fetch starts and to false when the list is cleared; null until start.
     */
    private var accountLoaded: Boolean? = null

    override fun onLoginClicked() {
        // Routes a login tap from the list to the view's hideKeyboard, which the activity uses to
        // open LoginActivity.
        view?.hideKeyboard()
    }

    override fun showRemainingUses(format: Int) {
        view?.showDiscountPercent(format)
    }

    override fun showAppliedCodes(promotions: List<Promotion>) {
        // Order: hide progress, set the adapter's signed-in state from the current login, then
        // show the list.
        view?.apply {
            showHelp()
            if (accountManager.isLoggedIn) {
                showTerms()
            } else {
                navigateBack()
            }
            showOptions(promotions)
        }
    }

    override fun showErrorMessage(message: String?) {
        view?.apply {
            // Turns loading off; a null message resets the button without any dialog, which is how
            // showLoading uses this method.
            setPrimaryButton(ButtonUiState.Builder().setLoading(false).build())
            message?.let { showWarning(it) }
        }
    }

    override fun showLoading() {
        showErrorMessage(null)
    }

    override fun showSuccessMessage(info: String) {
        view?.showCodeDetails(info)
    }

    override fun start() {
        view?.dismissSheet()
        refreshPromotions()
    }

    override fun onCloseClicked() {
        view?.close()
    }

    override fun onSubmitClicked() {
        val coupon = couponCode
        // If no code was ever typed or picked, submit does nothing; otherwise the button shows
        // loading until the model reports back.
        if (coupon != null) {
            view?.setPrimaryButton(ButtonUiState.Builder().setLoading(true).build())
            lifecycle.submitPromoCode(coupon)
        }
    }

    override fun onCouponCodeChanged(newCharTyped: CharSequence?) {
        // A null argument stores the text "null", because toString on a null receiver returns
        // that, while the button is still disabled because isNullOrEmpty is true.
        couponCode = newCharTyped.toString()
        view?.setPrimaryButton(
            ButtonUiState.Builder().setEnabled(!newCharTyped.isNullOrEmpty()).build()
        )
    }

    override fun onPromotionSelected(promotion: Promotion) {
        // The keyboard is hidden and the button enabled before the code is stored; the stored code
        // replaces any typed text for submit.
        view?.apply {
            navigateToCart()
            setPrimaryButton(ButtonUiState.Builder().setEnabled(true).build())
        }
        couponCode = promotion.couponCode
    }

    // Promotions are requested on every start while the user is logged in
    private fun refreshPromotions() {
        // A logged-in start fetches and sets true; a logged-out start clears and sets false.
        if (!accountManager.isLoggedIn) {
            clearPromotions()
        } else {
            fetchPromotions()
        }
    }

    private fun clearPromotions() {
        accountLoaded = false
        view?.showHelp()
        view?.navigateBack()
        view?.showOptions(emptyList())
    }

    private fun fetchPromotions() {
        // Login is checked again, so a direct call while logged out falls back to clearing.
        if (accountManager.isLoggedIn) {
            accountLoaded = true
            lifecycle.validatePromoCode()
        } else {
            clearPromotions()
        }
    }
}
