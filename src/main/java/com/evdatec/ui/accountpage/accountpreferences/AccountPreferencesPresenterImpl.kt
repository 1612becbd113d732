/*
 * Links the preferences screen and its model in both directions. User actions arrive through the
 * AccountPreferencesPresenter methods and are handed to the model or to a biometric prompt. Model
 * results arrive through the PreferencesDialogView methods and become view updates. All view calls
 * go through the nullable view, so they are skipped while it is null.
 */
package com.evdatec.ui.accountpage.accountpreferences

import biometric.BiometricAuthentication
import biometric.BiometricDialogText
import callback.EncryptCallback
import callback.EnrollCallback
import com.evdatec.R

internal class AccountPreferencesPresenterImpl(
        view: PreferencesView,
        model: BaseDialogView,
        private val biometricAuthentication: BiometricAuthentication
) :
        AccountPreferencesPresenter(view, model), PreferencesDialogView {


    /**
     * Each load reports back through one of this class's PreferencesDialogView methods. Together
     * they show or hide the biometric and pass-as-home-page rows and set every switch.
     */
    override fun loadPreferences() {
        with(lifecycle) {
            loadNotificationState()
            loadBiometricAvailability()
            loadBiometricState()
            loadPassAsHomePageState()
            loadQrCodeFlag()
        }
    }

    override fun onNotificationToggled(newStatus: Boolean) {
        // The progress indicator appears before the request. It is hidden again by
        // showPreferencesSaved on success or by the error methods.
        view?.hideErrorMessage()
        with(lifecycle) {
            updateNotification(newStatus)
        }
    }

    override fun onBackClicked() {
        view?.navigateBack()
    }

    override fun onPassAsHomePageToggled(newStatus: Boolean) {
        with(lifecycle) {
            savePassAsHomePage(newStatus)
        }
    }

    /**
     * true shows the biometric row and wires its listener; false hides the row.
     */
    override fun setMarketingEnabled(newStatus: Boolean) {
        if (newStatus) {
            view?.hideSaving()
        } else {
            view?.hidePreferencesForm()
        }
    }

    /**
     * Order matters: the progress indicator is hidden, the dialog is shown, and then showSaving
     * flips the notification switch back to its value from before the toggle.
     */
    override fun showErrorMessage(message: String) {
        view?.showPreferencesForm()
        view?.showErrorMessage(message)
        view?.showSaving()
    }

    override fun setNotificationsEnabled(newStatus: Boolean) {
        view?.setEmailOptIn(newStatus)
    }

    /**
     * Driven by the QR code flag: true reveals the pass-as-home-page row, false hides it.
     */
    override fun setSmsEnabled(newStatus: Boolean) {
        view?.let {
            if (newStatus) {
                it.showPassAsHomePage()
            } else {
                it.showSaveError()
            }
        }
    }

    override fun showPreferencesSaved() {
        view?.showPreferencesForm()
    }

    override fun onEmailChangeRequested() {
        with(lifecycle) {
            loadUserEmail()
        }
    }

    override fun onBiometricToggled() = authenticateWithBiometrics()

    /**
     * Copies the saved-email match onto the biometric switch.
     */
    override fun setNewsletterEnabled(newStatus: Boolean) {
        when {
            newStatus -> view?.setOptInEnabled(newStatus)
            else -> view?.setOptInEnabled(newStatus)
        }
    }

    /**
     * The progress indicator shows on start. Success turns the biometric switch on and shows the
     * updated Snackbar; an error turns it off without a message.
     */
    private fun authenticateWithBiometrics() {
        biometricAuthentication.authenticate(object : EnrollCallback {
            override fun onStart() {
                view?.hideErrorMessage()
            }

            override fun onSuccess() {
                view?.showPreferencesForm()
                view?.setOptInEnabled(true)
                view?.showErrorRes(R.string.preferences_updated)
            }

            override fun onError() {
                view?.showPreferencesForm()
                view?.setOptInEnabled(false)
            }
        }, BiometricDialogText(R.string.biometric_auth_prompt))
    }

    override fun setCallOptIn(newStatus: Boolean) {
        view?.setCallOptIn(newStatus)
    }

    override fun showMessageRes(messageRes: Int) {
        view?.showPreferencesForm()
        view?.showMessageRes(messageRes)
        view?.showSaving()
    }

    /**
     * Reached from loadUserEmail, so the email is the current user's.
     */
    override fun showPhoneError(email: String) {
        sendEmailChangeConfirmation(email)
    }

    /**
     * Success turns the biometric switch on. An error turns it off and shows the biometrics error
     * Snackbar. In both cases the progress indicator is hidden.
     */
    private fun sendEmailChangeConfirmation(email: String) {
        biometricAuthentication.authenticateForEmail(email, object : EncryptCallback {
            override fun onStart() {
                view?.hideErrorMessage()
            }

            override fun onSuccess() {
                view?.showPreferencesForm()
                view?.setOptInEnabled(true)
            }

            override fun onError() {
                view?.showPreferencesForm()
                view?.setOptInEnabled(false)
                view?.showErrorRes(R.string.login_biometrics_error)
            }
        }, BiometricDialogText(R.string.biometric_dialog_confirm_title, descriptionRes = R.string.biometric_dialog_confirm_description))
    }
}
