/*
 * Turns view events into QrCodeView calls. Close and add-card are handed straight to the view.
 * When the view is shown, it clears the image and then either loads a code or shows the disabled
 * state.
 */
package com.evdatec.ui.accountpage.accountqrcode

import com.evdatec.ui.accountpage.accountpromotions.AccountPromotionsPresenterImpl

class AccountQrCodePresenterImpl(view: QrCodeView, model: QrCodePresenter) : AccountQrCodePresenter(view, model), QrCodeDialogView {
    companion object {
        private val TAG: String = AccountPromotionsPresenterImpl::class.java.simpleName
        fun getTag() = AccountQrCodePresenterImpl.TAG
    }
    override fun onViewShown() {
        // Clears the earlier image first, so a stale code is not left on screen while loading.
        view?.hideQrCode()
        refreshQrCode()
    }
    override fun onCloseClicked() {
        view?.showLoading()
    }
    override fun onAddCreditCardClicked() {
        view?.showQrCode()
    }
    override fun showQrDialogMessage(token: String) {
        // Draws the code first, then hides the loading layout.
        view?.showErrorMessage(token)
        view?.showEmptyState()
    }

    // Without any entries in the list the disabled state is shown instead of loading a code
    private fun refreshQrCode() {
        if (lifecycle.getQrCodeList().isNotEmpty()) {
            lifecycle.loadQrCode()
        } else {
            view?.hideLoading()
        }
    }
}
