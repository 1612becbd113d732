package com.evdatec.ui.accountpage.accountqrcode

import app.account2.AccountManager
import app.network.ErrorListener
import com.evdatec.data.dto.api.apierror.ApiException
import com.evdatec.data.services.old.base.ServiceMarker
import com.google.gson.JsonObject
import subscription.PortalApi

class AccountQrCodeModel(private val portalApi: PortalApi, private val accountManager: AccountManager) : QrCodePresenter() {

    /**
     * Draws the code the portal answers with ({"qrCode": ...}); without one the screen keeps
     * loading.
     */
    private val callback = object : ServiceMarker, ErrorListener {
        override fun onResponse(response: JsonObject) = publishQrCode(response.get("qrCode").asString)

        override fun onApiError(apiException: ApiException) = Unit

        override fun onFailure() = Unit

        override fun onNetworkError() = Unit
    }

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
