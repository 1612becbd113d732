/*
 * Loads account data for the promotions screen and stores the promotions it carries.
 * loadPromotions picks either the V3 account service or the legacy account API by a settings flag,
 * and both report to one listener. Every outcome, success or error, ends with
 * dismissPromotionDialog on the view so the screen leaves its loading state. Only a successful
 * response is mapped and saved first.
 */
package com.evdatec.ui.accountpage.accountpromotions

import com.google.gson.JsonObject
import com.evdatec.data.dto.api.account.response.AccountApiCallResponse
import com.evdatec.data.dto.api.apierror.ApiException
import com.evdatec.domain.model.account.Promotion
import com.evdatec.localstorage.sharedpreference.PreferenceStore
import com.evdatec.manager.ManagerProvider
import com.evdatec.manager.account.AccountManagerV3Impl
import com.evdatec.model.mapper.ResponseJsonMapper
import app.reservation.mapping.AccountModelMapper
import api.AccountApi
import app.network.ErrorListener
import app.account2.AccountManager
import app.account3.AccountServiceImpl

class AccountPromotionsModel constructor(
    private val accountManager: AccountManager,
    private val configManager: ManagerProvider,
    private val accountApi: AccountApi,
    private val prefsManager: PreferenceStore,
    private val accountServiceProxy: AccountServiceImpl
) : PromotionsPresenter() {

    override fun getView(): PromotionsDialogView = super.getView() as PromotionsDialogView

    private val callback = object : ErrorListener {
        override fun onApiError(apiException: ApiException) {
            view.dismissPromotionDialog()
        }

        override fun onResponse(response: JsonObject) {
            processAccountResponse(response)
            view.dismissPromotionDialog()
        }

        override fun onFailure() {
            view.dismissPromotionDialog()
        }

        override fun onNetworkError() {
            view.dismissPromotionDialog()
        }
    }

    /**
     * Read from settings on every access, so loading and response handling each check the current
     * value.
     */
    private val isNewAccountApi: Boolean
        get() = configManager.settingsManager.isAccountV3Enabled()

    override fun getPromotions(): List<Promotion>? =
        accountManager.getPromotions()

    override fun loadPromotions() {
        if (isNewAccountApi) {
            accountServiceProxy.requestAccount(callback)
        } else {
            // The legacy path needs a current user, whose email identifies the account.
            accountApi.getAccountInfo(accountManager.getCurrentUser().email, callback)
        }
    }

    private fun processAccountResponse(response: JsonObject) {
        val accountApiCallResponse =
            ResponseJsonMapper.responseToObject(response, AccountApiCallResponse::class.java)
        val accountModel =
            AccountModelMapper.getInstance().map(accountApiCallResponse)
        val promotions = accountModel.promotions
        if (isNewAccountApi) {
            (accountManager as AccountManagerV3Impl).updatePromotions(promotions.orEmpty().toMutableList())
            return
        }

        // The legacy path saves the whole account only when shouldUpdateAccount accepts the new
        // model, and stores no promotions separately.
        if (accountManager.shouldUpdateAccount(accountModel)) {
            accountManager.updateAccount(accountModel, prefsManager)
        }
    }
}
