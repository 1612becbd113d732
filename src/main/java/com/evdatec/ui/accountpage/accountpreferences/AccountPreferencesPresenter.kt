/*
 * Declares the user actions that the preferences screen sends to its presenter. It binds the
 * presenter to a PreferencesView and a BaseDialogView model, and exposes its class name as tag for
 * registration.
 */
package com.evdatec.ui.accountpage.accountpreferences

import app.mvp.BasePresenter

internal abstract class AccountPreferencesPresenter(
    view: PreferencesView,
    model: BaseDialogView
) :
    BasePresenter<PreferencesView, BaseDialogView>(view, model) {
    abstract fun onEmailChangeRequested()
    abstract fun onBiometricToggled()
    abstract fun loadPreferences()
    abstract fun onNotificationToggled(newStatus: Boolean)
    abstract fun onBackClicked()
    abstract fun onPassAsHomePageToggled(newStatus: Boolean)

    companion object {
        private val TAG = AccountPreferencesPresenter::class.java.simpleName
        val tag: String
            get() = TAG
    }
}
