/*
 * Shows the account-created screen, with DefaultAccountCreatedPresenter deciding what it displays
 * and how it closes. The presenter fills the message with the account email, wires the continue
 * button and, when biometrics are available, asks for a resend/cancel dialog. The activity reads
 * two boolean intent extras and passes them to the presenter. The presenter uses them to choose
 * how continue ends the screen: finish with RESULT_OK, restart MainActivity as a fresh task, or
 * just finish. onCreate sets the content view before calling onViewReady because the callbacks it
 * triggers write into binding views.
 */
package com.evdatec.ui.signup.createaccount

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import biometric.BiometricGate
import biometric.LoginNavigation
import com.google.android.material.snackbar.Snackbar
import com.evdatec.Indigo
import com.evdatec.R
import com.evdatec.ui.base.BaseActivity
import com.evdatec.ui.mainpage.MainActivity
import app.ui.binding.AccountCreatedBinding

class AccountCreatedActivity : BaseActivity<AccountCreatedPresenter>(), CreateAccountView {
    /**
     * Inflated on first use in onCreate; NONE skips locking because the binding is only touched
     * from activity callbacks on the main thread.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { AccountCreatedBinding.inflate(layoutInflater) }

    /**
     * Re-read from the intent on every access, and a missing extra counts as false;
     * SignUpCreditCardActivity.resetCardForm is what puts these keys on the intent.
     */
    private val isPurchaseFlow: Boolean
        get() = intent.getBooleanExtra("extra_is_purchase_flow", false)

    private val isSubscriptionFlow: Boolean
        get() = intent.getBooleanExtra("extra_is_subscription_flow", false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        setupToolbar()
        presenter.onViewReady()
    }

    /**
     * The LoginNavigation instance created for this activity serves as the presenter's
     * BiometricAuthentication.
     */
    override fun createPresenter(): AccountCreatedPresenter = DefaultAccountCreatedPresenter(this,
        CreateAccountViewModelImpl(),
        Indigo.getAppDependencies().accountManager,
        Indigo.getAppDependencies().configManager,
        BiometricGate(this, Indigo.getAppDependencies().biometricAuthStorage),
        LoginNavigation.create(this),
        isPurchaseFlow,
        isSubscriptionFlow
    )

    override fun initViews() {
        initPresenter(this, TAG, AccountCreatedPresenter.tagName)
    }

    private fun setupToolbar() {
        binding.toolbar.setToolbarTitle(getString(R.string.account_created_screen_title))
    }

    override fun showErrorMessage(messageRes: Int) {
        Snackbar.make(binding.contentLayout, messageRes, Snackbar.LENGTH_LONG).show()
    }

    override fun navigateBack() {
        finish()
    }

    /**
     * In the subscription flow this screen was opened with FLAG_ACTIVITY_FORWARD_RESULT, so this
     * RESULT_OK reaches the activity that launched the card step.
     */
    override fun clearFields() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * CLEAR_TASK with NEW_TASK empties the current task, so MainActivity starts alone and back
     * cannot return to the sign-up screens.
     */
    override fun showProgress() {
        val intent = Intent(this, MainActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
        startActivity(intent)
        finish()
    }

    override fun showEmailError(emailAddress: String) {
        // Puts the account email into the description string, and the continue listener is
        // attached only here rather than in onCreate.
        binding.messageText.text = getString(R.string.account_created_description, emailAddress)
        binding.continueButton.setOnButtonClickListener { presenter.onContinueClicked() }
    }

    override fun showPasswordError() {
        // Resend triggers the presenter's biometric request; cancel maps to onCancelClicked, which
        // does nothing in DefaultAccountCreatedPresenter.
        AlertDialog.Builder(this)
            .setTitle(R.string.account_verification_error_title)
            .setMessage(R.string.account_verification_error_message)
            .setPositiveButton(R.string.account_verification_resend) { _, _ -> presenter.onResendClicked() }
            .setNegativeButton(R.string.account_verification_cancel) { _, _ -> presenter.onCancelClicked() }
            .create()
            .show()
    }

    companion object {
        private val TAG = AccountCreatedActivity::class.java.simpleName

        fun createIntent(context: Context): Intent {
            return Intent(context, AccountCreatedActivity::class.java)
        }
    }
}
