/*
 * Relays between the activity and the model in both directions. UI events go to the model through
 * lifecycle cast to AccountLazQrCodeModelContract, and the model's results come back through the
 * LazQrCodeDialogView methods, which forward to the activity's view methods. View calls use a
 * nullable cast with a safe call, so they do nothing when view is null.
 */
package com.evdatec.ui.accountpage.accountlazqrcode

import com.evdatec.ui.accountpage.accountpromotions.AccountPromotionsPresenterImpl

class AccountLazQrCodePresenterImpl(
    view: LazQrCodeView,
    model: AccountLazQrCodeModelContract
) : AccountLazQrCodePresenter(view, model), LazQrCodeDialogView {

    companion object {
        private val TAG = AccountPromotionsPresenterImpl::class.java.simpleName

        fun getTag(): String {
            return TAG
        }
    }

    override fun onSecondSwitchChanged(active: Boolean) {
        (lifecycle as AccountLazQrCodeModelContract).saveSecondSwitch(active)
    }

    override fun onFirstSwitchChanged(active: Boolean) {
        (lifecycle as AccountLazQrCodeModelContract).saveFirstSwitch(active)
    }

    override fun onAddCardClicked() {
        (view as LazQrCodeView?)?.showRetry()
    }

    override fun onBackClicked() {
        (view as LazQrCodeView?)?.hideLoading()
    }

    /**
     * Switches are reset first from stored state; loadSubscriptions then shows the loading view,
     * which showQrCodeDialog hides once the fetch reports back.
     */
    override fun onViewResumed() {
        refreshFirstSwitch()
        refreshSecondSwitch()
        loadSubscriptions()
    }

    private fun refreshFirstSwitch() {
        (lifecycle as AccountLazQrCodeModelContract).refreshSwitchState()
    }

    private fun refreshSecondSwitch() {
        (lifecycle as AccountLazQrCodeModelContract).updateLazSwitch()
    }

    private fun loadSubscriptions() {
        (view as LazQrCodeView?)?.setRefreshing(true)
        (lifecycle as AccountLazQrCodeModelContract).fetchSubscriptions()
    }

    override fun setQrVisible(visible: Boolean) {
        (view as LazQrCodeView?)?.setGenerating(visible)
    }

    override fun setRefreshEnabled(enabled: Boolean) {
        (view as LazQrCodeView?)?.setCodeVisible(enabled)
    }

    /**
     * Also reached from saveSecondSwitch, so toggling the second switch redraws the code and reads
     * the stored guest flag back into that switch.
     */
    override fun showQrCodeDialog() {
        (view as LazQrCodeView?)?.setRefreshing(false)
        (lifecycle as AccountLazQrCodeModelContract).refreshQrCode()
        (lifecycle as AccountLazQrCodeModelContract).updateLazSwitch()
    }

    override fun showQrMessage(token: String) {
        (view as LazQrCodeView?)?.showErrorMessage(token)
    }

    override fun dismissDialog() {
        (view as LazQrCodeView?)?.showQrUnavailable()
    }

    override fun showStatusRes(messageResource: Int) {
        (view as LazQrCodeView?)?.showErrorRes(messageResource)
    }
}
