/*
 * On each resume, looks up a page URL for the current account id through the settings manager and
 * has the view load it. Back presses close the view.
 */
package com.evdatec.ui.accountpage.resetpassword.v3

import app.account2.AccountManager
import com.evdatec.manager.ManagerProvider

class ResetPasswordV3PresenterImpl(
    view: ResetPasswordV3View,
    model: ResetPasswordV3Presenter,
    accountManager: AccountManager,
    configManager: ManagerProvider
) : ResetPasswordV3Presenter2(view, model) {
    private val accountManager: AccountManager = accountManager
    private val configManager: ManagerProvider = configManager

    override fun resume() {
        super.resume()
        loadPageUrl()
    }

    private fun loadPageUrl() {
        // getPageUrl must return non-null here, since the !! below throws otherwise. With no view
        // attached, the URL is fetched but not used.
        val url = configManager.getSettingsManager().getPageUrl(accountManager.getAccountId())
        if (getView() != null) {
            getView()!!.showEmailSent(url!!)
        }
    }

    override fun onBackPressed() {
        if (getView() != null) {
            getView()!!.goBack()
        }
    }

    companion object {
        private val TAG = ResetPasswordV3PresenterImpl::class.java.simpleName
        fun getTag(): String = TAG
    }
}
