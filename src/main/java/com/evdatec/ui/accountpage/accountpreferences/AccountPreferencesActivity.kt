/*
 * Shows the account preference rows (notifications, biometric login and pass-as-home-page) and
 * serves as the PreferencesView for its presenter. onCreate inflates the layout, sets up the
 * toolbar and asks the presenter to load. The presenter then calls back into the view methods
 * here. Those methods set switch states, show or hide rows, and attach the switch listeners that
 * send user toggles back to the presenter. The biometric, pass-as-home-page and notification rows
 * only react to taps after hideSaving, showPassAsHomePage and setCallOptIn have run. The progress
 * indicator is shown by hideErrorMessage and hidden by showPreferencesForm.
 */
package com.evdatec.ui.accountpage.accountpreferences

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import biometric.BiometricGate
import biometric.LoginNavigation
import com.google.android.material.snackbar.Snackbar
import com.evdatec.Indigo
import com.evdatec.R
import com.evdatec.core.extensions.setGone
import com.evdatec.core.extensions.setVisible
import com.evdatec.ui.base.BaseActivity
import databinding.AccountPreferencesBinding

internal class AccountPreferencesActivity : BaseActivity<AccountPreferencesPresenter>(), PreferencesView {
    /**
     * Inflated once, on first access. LazyThreadSafetyMode.NONE skips locking, so it must only be
     * read from the main thread.
     */
    private val binding: AccountPreferencesBinding by lazy(LazyThreadSafetyMode.NONE) { AccountPreferencesBinding.inflate(layoutInflater) }

    companion object {
        private val TAG = AccountPreferencesActivity::class.java.simpleName

        fun createIntent(context: Context): Intent {
            return Intent(context, AccountPreferencesActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The presenter's load callbacks write to these views, so the layout must be in place
        // before loadPreferences runs.
        setContentView(binding.root)

        setupToolbar()

        // Starts the loads, whose results come back as calls such as setCallOptIn, hideSaving and
        // showPassAsHomePage.
        presenter.loadPreferences()
    }

    private fun setupToolbar() {
        with(binding.toolbar) {
            setToolbarTitle(getString(R.string.preferences_title))
            setBackButtonVisibility(true)
            // Back is routed through the presenter, which calls navigateBack on this view.
            setOnBackButtonClickListener {
                presenter.onBackClicked()
            }
        }
    }

    override fun initViews() {
        initPresenter(this, TAG, AccountPreferencesPresenter.tag)
    }

    /**
     * Builds the presenter from Indigo.appDependencies. A BiometricGate bound to this activity and
     * to the biometric auth storage goes into the model. LoginNavigation becomes the presenter's
     * biometric authentication.
     */
    override fun createPresenter(): AccountPreferencesPresenter = with(Indigo.appDependencies) {
        val deviceBiometrics = BiometricGate(this@AccountPreferencesActivity, biometricAuthStorage)
        AccountPreferencesPresenterImpl(
                this@AccountPreferencesActivity,
                AccountPreferencesModel(accountApi, accountManager, managerProvider, deviceBiometrics, featureFlagController, sharedPreferenceProvider),
                LoginNavigation.create(this@AccountPreferencesActivity)
        )
    }

    /**
     * Shows a modal dialog with a single OK button. The presenter pairs it with
     * showPreferencesForm and showSaving when a save fails.
     */
    override fun showErrorMessage(errorMessage: String) {
        AlertDialog.Builder(this)
            .setMessage(errorMessage)
            .setPositiveButton(R.string.ok) { dialog, _ -> dialog.dismiss() }
            .create()
            .show()
    }

    /**
     * Resolves the resource to text so that resource messages use the same dialog as plain
     * strings.
     */
    override fun showMessageRes(messageRes: Int) {
        val message = getString(messageRes)
        showErrorMessage(message)
    }

    /**
     * Unlike the two methods above, this shows a long Snackbar on the container. It is used for
     * the biometric success and error notices.
     */
    override fun showErrorRes(messageRes: Int) {
        Snackbar
            .make(binding.container, messageRes, Snackbar.LENGTH_LONG)
            .show()
    }

    /**
     * Sets the biometric switch from presenter results, so the change does not start another
     * authentication.
     */
    override fun setOptInEnabled(enabled: Boolean) {
        with(binding.preferenceBiometricAuth) {
            setSwitch(enabled)
        }
    }

    /**
     * Hides the progress indicator. It is called when a save or an authentication finishes,
     * whether it succeeded or not.
     */
    override fun showPreferencesForm() {
        binding.progress.visibility = View.GONE
    }

    /**
     * Hides the biometric row and its shadow. Used when the device reports that biometrics are not
     * available.
     */
    override fun hidePreferencesForm() {
        with(binding) {
            setGone(preferenceBiometricAuthShadow)
            setGone(preferenceBiometricAuth)
        }
    }

    /**
     * Shows the progress indicator while a notification save or a biometric prompt is running.
     */
    override fun hideErrorMessage() {
        binding.progress.visibility = View.VISIBLE
    }

    /**
     * Sets the pass-as-home-page switch from the value in the preference store.
     */
    override fun setEmailOptIn(enabled: Boolean) {
        with(binding.preferenceMyAccountPassAsHomePage) {
            setSwitch(enabled)
        }
    }

    /**
     * Reveals the pass-as-home-page row and only then attaches its listener, so the row stays
     * inert while the QR code flag is off.
     */
    override fun showPassAsHomePage() {
        with(binding) {
            setVisible(preferenceMyAccountPassAsHomePage)
            setVisible(preferenceMyAccountPassAsHomePageShadow)
        }
        setupPassAsHomePageSwitch()
    }

    /**
     * Sets the notification switch and then attaches its listener. The listener is replaced on
     * each call, so repeated loads do not stack listeners.
     */
    override fun setCallOptIn(enabled: Boolean) {
        with(binding.preferenceNotifications) {
            setSwitch(enabled)
        }
        setupNotificationSwitch()
    }

    /**
     * Hides the pass-as-home-page row and its shadow. The presenter calls this when the QR code
     * feature flag is off.
     */
    override fun showSaveError() {
        with(binding) {
            setGone(preferenceMyAccountPassAsHomePage)
            setGone(preferenceMyAccountPassAsHomePageShadow)
        }
    }

    // Reverts the notification switch to its previous state.
    override fun showSaving() {
        // Flipping the current state undoes the user's toggle. By the time a save fails, the
        // switch already shows the value the user picked.
        val newState = !binding.preferenceNotifications.isSwitchChecked()
        binding.preferenceNotifications.setSwitch(newState)
    }

    override fun hideSaving() {
        with(binding) {
            // Shows the biometric row and wires its listener. Called when biometrics are
            // available.
            setVisible(preferenceBiometricAuthShadow)
            setVisible(preferenceBiometricAuth)

            setupBiometricSwitch()
        }
    }

    private fun setupBiometricSwitch() {
        with(binding.preferenceBiometricAuth) {
            // Turning the switch on goes through onEmailChangeRequested, which loads the email and
            // runs the email-bound prompt. Turning it off goes through onBiometricToggled and the
            // plain biometric prompt.
            setSwitchListener { newStatus ->
                if (newStatus) {
                    presenter.onEmailChangeRequested()
                } else {
                    presenter.onBiometricToggled()
                }
            }
        }
    }

    private fun setupPassAsHomePageSwitch() {
        with(binding.preferenceMyAccountPassAsHomePage) {
            // Each toggle is saved at once through the presenter, with no progress indicator or
            // error handling.
            setSwitchListener { newStatus -> presenter.onPassAsHomePageToggled(newStatus) }
        }
    }

    private fun setupNotificationSwitch() {
        with(binding.preferenceNotifications) {
            // The new state is sent as is. If saving fails, showSaving flips the switch back.
            setSwitchListener { newStatus ->
                presenter.onNotificationToggled(
                    newStatus = newStatus
                )
            }
        }
    }
}
