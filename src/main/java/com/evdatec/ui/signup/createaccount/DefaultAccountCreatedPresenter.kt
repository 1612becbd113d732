/*
 * Drives the account-created screen from the account manager, settings and biometric helpers the
 * activity supplies. onViewReady fills in the email and, when the device offers biometrics, asks
 * the view for the resend dialog. Resend leads to a biometric prompt bound to the account email,
 * and only a failure reaches the user, as a snackbar. Continue picks one exit by flow flag,
 * checking purchase first, then subscription, then the default.
 */
package com.evdatec.ui.signup.createaccount

import app.account2.AccountManager
import biometric.BiometricAuthentication
import biometric.BiometricDialogText
import biometric.BiometricGate
import com.evdatec.R
import com.evdatec.manager.ManagerProvider
import callback.EncryptCallback

class DefaultAccountCreatedPresenter(
    view: CreateAccountView,
    model: CreateAccountViewModel,
    private val accountManager: AccountManager,
    private val configManager: ManagerProvider,
    private val deviceBiometrics: BiometricGate,
    private val biometricAuthentication: BiometricAuthentication,
    private val isPurchaseFlow: Boolean,
    private val isSubscriptionFlow: Boolean
) : AccountCreatedPresenter(view, model) {
    /* private methods */

    private fun requestBiometricVerification() {
        val email = accountManager.account.email
        // A non-numeric id becomes -1; for example "abc" gives -1 and so counts as unusable in the
        // check below.
        val accountId = accountManager.accountId.toLongOrNull() ?: -1L
        // The prompt is skipped only when verification is off in settings and the email or id is
        // unusable; with verification on, it runs even for a blank email.
        if (!isVerificationRequired && (email.isNullOrBlank() || accountId < 0L)) {
            return
        }
        // Success is silent; an error shows a message.
        val dialogText = BiometricDialogText(
            titleRes = R.string.biometric_dialog_confirm_title,
            descriptionRes = R.string.biometric_dialog_confirm_description
        )
        biometricAuthentication.authenticateForEmail(email, object : EncryptCallback {
            override fun onSuccess() {}

            override fun onError() {
                view?.showErrorMessage(R.string.login_biometric_error_msg)
            }
        }, dialogText)
    }

    private val isVerificationRequired: Boolean
        get() = configManager.settingsManager.isAccountVerificationEnabled

    /* action methods */

    override fun onViewReady() {
        view?.showEmailError(accountManager.account.email)

        if (deviceBiometrics.isBiometricAvailable()) {
            view?.showPasswordError()
        }
    }

    override fun onContinueClicked() {
        // all done, navigate back
        when {
            // The purchase flow leaves only through navigateBack, which finishes the screen
            // without setting a result.
            isPurchaseFlow -> {}
            isSubscriptionFlow -> {
                view?.clearFields()
            }
            else -> {
                view?.showProgress()
            }
        }
        // Runs on every branch, including after clearFields or showProgress have already called
        // finish on the activity.
        view?.navigateBack()
    }

    override fun onResendClicked() {
        requestBiometricVerification()
    }

    override fun onCancelClicked() {
        // do nothing
    }
}
