/*
 * Reads and saves the account preferences, and reports every result by casting its presenter to
 * PreferencesDialogView and calling into it. The load methods read from the account manager, the
 * biometric gate, the preference store and the feature flags. updateNotification sends the
 * notification choice to either the V3 account endpoint or the legacy toggle endpoint; a settings
 * flag picks which one. Both paths store the new state locally only after a successful response.
 * Errors go to showMessageRes or showErrorMessage, which restore the form and revert the switch.
 */
package com.evdatec.ui.accountpage.accountpreferences

import app.account2.AccountManager
import api.AccountApi
import biometric.BiometricGate
import com.google.gson.JsonObject
import com.evdatec.R
import com.evdatec.data.dto.api.account.request.ToggleNotificationRequest
import com.evdatec.data.dto.api.apierror.ApiException
import com.evdatec.data.services.old.account.v3.AccountServiceV3Impl
import com.evdatec.domain.model.featureflag.FeatureFlag
import com.evdatec.localstorage.sharedpreference.PreferenceStore
import com.evdatec.manager.ManagerProvider
import com.evdatec.model.mapper.VehicleDataMapper
import errors.ApiErrorMapper
import featureflag.FeatureFlagController
import app.network.ErrorListener

internal class AccountPreferencesModel(
    private val accountApi: AccountApi,
    private val accountManager: AccountManager,
    private val configManager: ManagerProvider,
    private val deviceBiometrics: BiometricGate,
    private val featureFlagController: FeatureFlagController,
    private val sharedPreferenceProvider: PreferenceStore
) : BaseDialogView() {
    /**
     * The initial notification switch state comes from the account manager's local setting, not
     * from the server.
     */
    override fun loadNotificationState() {
        (presenter as PreferencesDialogView).setCallOptIn(accountManager.isNotificationsOn())
    }

    /**
     * Hands the email to showPhoneError, which starts the email-bound biometric prompt. Reached
     * only when the biometric switch is turned on.
     */
    override fun loadUserEmail() {
        val email = accountManager.getUserInfo().email
        (presenter as PreferencesDialogView).showPhoneError(email)
    }

    /**
     * Reported availability decides whether the biometric row is shown or hidden.
     */
    override fun loadBiometricAvailability() {
        (presenter as PreferencesDialogView).setMarketingEnabled(deviceBiometrics.isBiometricAvailable())
    }

    override fun savePassAsHomePage(passAsHomePageStatus: Boolean) {
        // Written straight to the preference store, with no callback to the presenter.
        sharedPreferenceProvider.setFlag(passAsHomePageStatus)
    }

    /**
     * hasAccount from the preference store becomes the pass-as-home-page switch state.
     */
    override fun loadPassAsHomePageState() {
        (presenter as PreferencesDialogView).setNotificationsEnabled(sharedPreferenceProvider.hasAccount())
    }

    override fun updateNotification(newStatus: Boolean) {
        // The settings flag is checked on every call, so a change to it takes effect on the next
        // toggle.
        if (isFeatureEnabled()) {
            callAccountApiV3(newStatus)
        } else {
            // The legacy request carries the account token along with the requested state.
            val token = accountManager.getToken()
            val request = ToggleNotificationRequest(token, newStatus)
            callNotificationToggleApi(request, newStatus)
        }

    }

    private fun isFeatureEnabled(): Boolean {
        return configManager.settingsManager.isAccountV3Enabled()
    }

    /**
     * Requires accountApi to be an AccountServiceV3Impl; otherwise the cast throws
     * ClassCastException. The whole profile and vehicle list are sent again, and only the
     * notification value changes.
     */
    private fun callAccountApiV3(newStatus: Boolean) {
        (accountApi as AccountServiceV3Impl).updateAccount(
            accountManager.getUserInfo().idV3,
            accountManager.getUserInfo().firstName,
            accountManager.getUserInfo().lastName,
            accountManager.getUserInfo().email,
            VehicleDataMapper.mapVehicleListToVehicles(accountManager.getVehicles().toTypedArray()),
            newStatus

            , object : ErrorListener {
                // Network errors show the savings error string. Other failures show the invalid
                // identifier string.
                override fun onNetworkError() {
                    (presenter as PreferencesDialogView).showMessageRes(R.string.preferences_savings_error)
                }

                override fun onFailure() {
                    (presenter as PreferencesDialogView).showMessageRes(R.string.identifier_invalid)
                }

                // Shows the server's display text when there is one; otherwise falls back to
                // onFailure.
                override fun onApiError(e: ApiException) {
                    e.error?.displayError?.let { error ->
                        (presenter as PreferencesDialogView).showErrorMessage(
                            error
                        )
                    } ?: run {
                        onFailure()
                    }
                }

                override fun onResponse(response: JsonObject) {
                    applyNotificationSetting(newStatus)
                }
            }
        )
    }

    private fun callNotificationToggleApi(request: ToggleNotificationRequest, newStatus: Boolean) {
        accountApi.toggleNotification(request, object : ErrorListener {
            override fun onApiError(e: ApiException) {
                // A blank mapped message falls back to the generic invalid identifier text.
                val message = ApiErrorMapper.map(e)
                if (message.isBlank()) {
                    (presenter as PreferencesDialogView).showMessageRes(R.string.identifier_invalid)
                } else {
                    (presenter as PreferencesDialogView).showErrorMessage(message)
                }
            }

            override fun onResponse(response: JsonObject) {
                // The legacy endpoint reports success as the boolean field d. A false value is
                // treated like a failure, and the local setting is left unchanged.
                val isSuccess = response.get("d").asBoolean
                if (isSuccess) {
                    applyNotificationSetting(newStatus)
                } else {
                    (presenter as PreferencesDialogView).showMessageRes(R.string.identifier_invalid)
                }
            }

            override fun onFailure() {
                (presenter as PreferencesDialogView).showMessageRes(R.string.identifier_invalid)
            }

            override fun onNetworkError() {
                (presenter as PreferencesDialogView).showMessageRes(R.string.preferences_savings_error)
            }
        })
    }

    /**
     * Shared success path and the only place the local flag changes. showPreferencesSaved then
     * hides the progress indicator and leaves the switch alone, since it already shows the new
     * state.
     */
    private fun applyNotificationSetting(newStatus: Boolean) {
        accountManager.setNotificationEnabled(newStatus)
        (presenter as PreferencesDialogView).showPreferencesSaved()
    }

    /**
     * The biometric switch is on only when the stored biometric email matches the current user's
     * email.
     */
    override fun loadBiometricState() {
        (presenter as PreferencesDialogView).setNewsletterEnabled(
                deviceBiometrics.matchesSavedEmail(getUserEmail())
        )
    }

    /**
     * The QR code feature flag decides whether the pass-as-home-page row appears.
     */
    override fun loadQrCodeFlag() {
        (presenter as PreferencesDialogView).setSmsEnabled(featureFlagController.isEnabled(FeatureFlag.LAZ_QR_CODE_FLOW))
    }

    /**
     * Read from the account manager on each call, so it reflects the current user.
     */
    fun getUserEmail() = accountManager.getUserInfo().email
}
