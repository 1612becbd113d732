/*
 * Supplies the confirmation model: isValid returns the constructor flag, and submit logs an
 * add_to_wallet analytics event with the login state.
 */
package com.evdatec.ui.confirmation

import app.account2.AccountManager
import app.analytics.Analytics

class ThankYouModelImpl(
    private val accountManager: AccountManager,
    private val analytics: Analytics,
    private val isPrepaidCard: Boolean
) : ConfirmationPresenter() {

    override fun isValid(): Boolean {
        return isPrepaidCard
    }

    override fun submit() {
        analytics.logEvent("add_to_wallet", accountManager.isLoggedIn)
    }
}
