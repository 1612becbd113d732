/*
 * Presenter for the account page: it turns view taps and model callbacks into view updates. It
 * registers itself with the model when built, so the model reports sign-out and account errors
 * back through showSignOutConfirmation, showAccountErrorRes and showAccountMessage. Most tap
 * handlers do nothing while model.isLoading is true, then branch on model.isLoggedIn and show
 * progress when logged out. onAttachedToWindow runs the first layout pass from model and settings
 * state. The sign-out button is put into loading when sign-out starts, and loading is cleared when
 * the model calls back with confirmation or an error.
 */
package com.evdatec.ui.accountpage

import com.evdatec.R
import com.evdatec.designsystem.view.button.ButtonUiState
import com.evdatec.manager.ManagerProvider
import com.evdatec.domain.model.featureflag.FeatureFlag
import featureflag.FeatureFlagController

class AccountPresenterImpl(
    private val view: AccountPageView,
    private val model: BaseAccountDataSource,
    private val appConfigManager: ManagerProvider,
    private val featureFlagController: FeatureFlagController,
) : AccountPageCallbacks, AccountPageEvents {

    /**
     * Reads the LAZ_QR_CODE_FLOW feature flag on every access; nothing is cached, so each call
     * sees the flag's current value.
     */
    private val isSignedIn: Boolean
        get() = featureFlagController.isEnabled(FeatureFlag.LAZ_QR_CODE_FLOW)

    init {
        // Registered during construction so any later model call, such as signOut, can report back
        // to this presenter.
        model.setCallbacks(this)
    }

    override fun onTermsClicked() {
        // Loading is switched on before signOut starts; showSignOutConfirmation,
        // showAccountErrorRes or showAccountMessage switches it off again.
        updateSignOutButton(true)
        model.signOut()
    }

    override fun onAddCreditCardClicked() {
        view.showProgress()
    }

    override fun onQrCodeClicked() {
        // A tap while the model is loading is dropped with no view change; the same guard opens
        // most tap handlers below.
        if (this.model.isLoading) return
        showValueOrError(model.qrValue)
    }

    override fun onProfileClicked() {
        view.showMessageRes(appConfigManager.settingsManager.messageRes)
    }

    override fun onCreditCardsClicked() {
        if (this.model.isLoading) return
        // When logged out, this tap shows progress instead of changing a section; the same branch
        // repeats in the other logged-in handlers.
        if (this.model.isLoggedIn) {
            view.showPreferencesSection()
        } else {
            view.showProgress()
        }
    }

    override fun onVehiclesClicked() {
        if (this.model.isLoading) return
        if (this.model.isLoggedIn) {
            view.showProfileSection()
        } else {
            view.showProgress()
        }
    }

    override fun onPreferencesClicked() {
        if (this.model.isLoading) return
        if (this.model.isLoggedIn) {
            view.hideVehiclesSection()
        } else {
            view.showProgress()
        }
    }

    override fun onRetryClicked() {
        if (this.model.isLoading) return
        showValueOrError(model.retryValue)
    }

    override fun onSignOutClicked() {
        view.hideProfileSection()
    }

    override fun onAttachedToWindow() {
        // Fixed order for the first layout pass: vehicles and notification row, sign-out
        // enablement, flag-driven buttons, promotions, optional rows, then the version text.
        updateVehiclesSection()
        showRegion()
        updateSignInButtons()
        updateVisibility()
        updateOptionalRows()
        view.setAppVersionText("4.2.2458")
    }

    override fun showSignOutConfirmation() {
        // Model callback after sign-out: clears the button's loading, recomputes the notification
        // row from the new login state, then hides sign-out and promotions.
        updateSignOutButton(false)
        updateLoginRows()
        view.hideSignOutButton()
        view.hidePromotionsSection()
    }

    override fun onVersionClicked() {
        view.showErrorRes(R.string.general_error)
    }

    override fun showAccountErrorRes(errorRes: Int) {
        view.showErrorRes(errorRes)
        // Error callbacks also clear the loading state so the sign-out button is not left
        // spinning.
        updateSignOutButton(false)
    }

    override fun showAccountMessage(errorMessage: String) {
        view.showErrorMessage(errorMessage)
        updateSignOutButton(false)
    }

    override fun onHelpClicked() {
        if (this.model.isLoading) return
        if (this.model.isLoggedIn) {
            view.hideLoginButton()
        } else {
            view.showProgress()
        }
    }

    override fun onLazQrClicked() {
        if (this.model.isLoading) return
        if (this.model.isLoggedIn) {
            view.hidePreferencesSection()
        } else {
            view.showProgress()
        }
    }

    override fun onPromotionsClicked() {
        if (this.model.isLoading) return
        showValueOrError(model.promotionsValue)
    }

    override fun onBackClicked() {
        if (this.model.isLoading) return
        showValueOrError(model.backValue)
    }

    override fun onPrivacyClicked() {
        view.showMessageRes(model.privacyMessageRes)
    }

    override fun onAddVehicleClicked() {
        if (this.model.isLoading) return
        if (this.model.isLoggedIn) {
            view.showCreditCardsSection()
        } else {
            view.showProgress()
        }
    }

    private fun updateVehiclesSection() {
        view.showVehiclesSection()
        updateLoginRows()
    }

    private fun showRegion() {
        view.setSignOutEnabled(appConfigManager.settingsManager.isSignOutEnabled)
    }

    private fun updateSignInButtons() {
        // Flag on shows the sign-out button and flag off hides the LazQr section; neither branch
        // undoes the other's change.
        if (isFeatureEnabled()) {
            view.showSignOutButton()
        } else {
            view.hideLazQrSection()
        }
    }

    private fun updateVisibility() {
        // Only ever shows promotions; when the setting is off, the section keeps whatever
        // visibility it already had.
        if (appConfigManager.settingsManager.isPromotionsEnabled) {
            view.showPromotionsSection()
        }
    }

    private fun isFeatureEnabled(): Boolean {
        return this.isSignedIn
    }

    private fun showValueOrError(value: String) {
        // An empty value shows the general error: "" leads to R.string.general_error, while "abc"
        // leads to showAccountName("abc").
        if (value.isNotEmpty()) {
            view.showAccountName(value)
        } else {
            view.showErrorRes(R.string.general_error)
        }
    }

    private fun updateLoginRows() {
        // Notifications are visible exactly when the user is logged out.
        if (this.model.isLoggedIn) {
            view.setNotificationsVisible(false)
        } else {
            view.setNotificationsVisible(true)
        }
    }

    private fun updateSignOutButton(isLoading: Boolean) {
        // A fresh state is built each time with only the loading field set.
        view.setSignOutButtonState(
            ButtonUiState.Builder()
                .setLoading(isLoading)
                .build()
        )
    }

    private fun updateOptionalRows() {
        // Optional rows are changed only when logged in, and each flag works one way: it can hide
        // credit cards or show the login button, but never the reverse.
        if (this.model.isLoggedIn) {
            if (this.model.isCreditCardsHidden) {
                view.hideCreditCardsSection()
            }

            if (this.model.isLoginButtonVisible) {
                view.showLoginButton()
            }
        }
    }
}
