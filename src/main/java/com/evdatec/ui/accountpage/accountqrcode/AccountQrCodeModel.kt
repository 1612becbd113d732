package com.evdatec.ui.accountpage.accountqrcode

import app.account2.AccountManager
import com.evdatec.data.services.old.base.ServiceMarker
import subscription.PortalApi

class AccountQrCodeModel(private val portalApi: PortalApi, private val accountManager: AccountManager) : QrCodePresenter() {

    private val callback = object : ServiceMarker {}

    // Uses the stored code when there is one, otherwise requests it from the portal
    override fun loadQrCode() {

        // An empty stored code counts as absent and triggers a portal request.
        accountManager.getUser().qrCode.takeIf { it.isNotEmpty() }?.let {
            publishQrCode(it)
        } ?: fetchQrCode()
    }

    override fun getQrCodeList() : List<*> {
        return accountManager.getCreditCards()
    }

    /**
     * The view must also be a QrCodeDialogView, or this cast throws ClassCastException.
     */
    private fun publishQrCode(code: String) {
        (view as QrCodeDialogView).showQrDialogMessage(code)
    }

    private fun fetchQrCode() {
        val token = accountManager.getUser().idV3
        portalApi.getUserQrCode(token, callback)
    }


}
