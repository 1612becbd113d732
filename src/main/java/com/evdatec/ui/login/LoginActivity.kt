/*
 * Hosts the login form and hands every button press and back press to a presenter, which answers
 * through the LoginView methods below to start other screens, show messages or update buttons.
 * createPresenter builds that presenter from app-wide dependencies and from flags read out of the
 * launching intent, whose extras buildIntent writes. The purchase and subscription flags are also
 * copied onto the sign-up screens this activity opens. A reset-password screen started for a
 * result reports back through onActivityResult, which hands the result code to the presenter.
 */
package com.evdatec.ui.login

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.google.android.material.snackbar.Snackbar
import com.evdatec.Indigo
import com.evdatec.core.extensions.setGone
import com.evdatec.designsystem.view.button.ButtonUiState
import com.evdatec.ui.accountpage.resetpassword.ResetPasswordActivity
import com.evdatec.ui.accountpage.resetpassword.v3.ResetPasswordV3Activity
import com.evdatec.ui.base.BaseActivity
import com.evdatec.ui.mainpage.MainActivity
import com.evdatec.ui.missingaccountinformation.MissingAccountInformationActivity
import com.evdatec.ui.signup.userinfo.SignUpInfoActivity
import com.evdatec.ui.signup.vehicle.SignUpVehicleActivity
import biometric.BiometricGate
import biometric.LoginNavigation
import app.ui.binding.ActivityLoginBinding
import timber.log.Timber
import app.util2.AndroidUtils

class LoginActivity : BaseActivity<LoginPresenter2>(), LoginView {

    /**
     * Created on first use without locking, so it must be read from one thread only; onCreate
     * reads it first, when it sets the content view.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityLoginBinding.inflate(layoutInflater)
    }

    /**
     * Read from the launching intent on each access rather than cached, and false when the extra
     * is absent.
     */
    private val startAddVehicleExtra: Boolean
        get() = intent.getBooleanExtra("extra_start_add_vehicle", false)

    /**
     * Defaults to true when the extra is missing, the same as buildIntent's default for startMain.
     */
    private val startMainExtra: Boolean
        get() = intent.getBooleanExtra("extra_start_main", true)

    /**
     * Runs from onCreate after setContentView, so the bound views are attached; each listener only
     * forwards the press to the presenter.
     */
    private fun initClickListeners() {
        setupLoginButton()
        binding.loginScreenCreateAccountBtn.setOnClickListener {
            presenter.onCreateAccountClick()
        }
        binding.loginScreenBackBtn.setOnClickListener {
            presenter.onBackClick()
        }

        binding.loginScreenGuestBtn.setOnClickListener {
            presenter.onGuestClick()
        }
        binding.loginScreenHelpBtn.setOnClickListener {
            presenter.onHelpClick()
        }
    }

    /**
     * Looks the flag up through the global dependencies on each call; showBiometricPrompt uses it
     * to decide whether this screen closes.
     */
    private fun isBiometricLoginEnabled(): Boolean {
        return Indigo.getAppDependencies().getAppConfig()
            .getFeatureFlags().isBiometricLoginEnabled()
    }

    private fun setupLoginButton() {
        // Hides the keyboard first, then passes the current texts of both inputs to the presenter,
        // which does the checking.
        binding.loginScreenLoginBtn.setOnButtonClickListener {
            AndroidUtils.hideKeyboard(this@LoginActivity)
            this@LoginActivity.presenter.onLoginClick(binding.loginScreenEmailInput.text, binding.loginScreenPasswordInput.text)
        }
        // The fingerprint button is routed to onForgotPasswordClick.
        binding.loginScreenLoginFingerprintBtn.setOnClickListener {
            presenter.onForgotPasswordClick()
        }
    }

    /**
     * Both flow flags default to false; where both are true, the navigation methods copy only the
     * purchase flag.
     */
    private val isPurchaseFlow: Boolean
        get() = intent.getBooleanExtra("extra_is_purchase_flow", false)

    private val isSubscriptionFlow: Boolean
        get() = intent.getBooleanExtra("extra_is_subscription_flow", false)

    override fun initViews() {
        // Registers the presenter under this activity's TAG and the presenter's own tag.
        initPresenter(this, TAG, LoginPresenter2.tag)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initClickListeners()
    }

    override fun showLoading() {
        // Shows a snackbar on the screen container, built from a resource id.
        val snackbar = Snackbar.make(binding.loginScreenContainer, 2132017290, 0)
        snackbar.show()
    }

    override fun hideLoading() {
        // Opens the missing-account-information screen; this activity stays on the back stack.
        startActivity(
            MissingAccountInformationActivity.createIntent(this)
        )
    }

    override fun showPasswordError() {
        // Hands the launching intent back as an OK result, so a caller that started this screen
        // for a result gets its own extras back.
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun showLoginError() {
        binding.loginScreenLoginFingerprintBtn.setGone()
    }

    override fun showEmailError(email: String) {
        binding.loginScreenEmailInput.setText(email)
    }

    override fun clearFields() {
        val intent = ResetPasswordActivity.createIntent(this)
        // 124 is the request code handled in onActivityResult
        startActivityForResult(intent, 124)
    }

    override fun createPresenter(): LoginPresenter2 {
        // The biometric storage is fetched for the gate here and again passed to the presenter
        // below.
        val biometricGate = BiometricGate(this, Indigo.getAppDependencies().getBiometricAuthStorage())
        val appDependencies = Indigo.getAppDependencies()
        // Only the start-main, add-vehicle and subscription flags go to the presenter; the
        // purchase and wait-list extras are not passed.
        return LoginPresenter3(
            this,
            LoginPresenterImpl(),
            appDependencies.getAccountApi(),
            appDependencies.getAccountManager(),
            appDependencies.getTokenHolder(),
            appDependencies.getAnalyticsManager(),
            appDependencies.getPreferenceStore(),
            appDependencies.getManagerProvider(),
            appDependencies.getBiometricAuthStorage(),
            biometricGate,
            LoginNavigation.create(this),
            startMainExtra,
            startAddVehicleExtra,
            isSubscriptionFlow
        )
    }

    override fun showForgotPassword() {
        // The clear-task flags leave MainActivity as the only activity in a new task; finish also
        // removes this screen.
        val intent = MainActivity.createIntent(this).apply {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        }
        startActivity(intent)
        finish()
    }

    /**
     * Opens the URL in whatever app handles ACTION_VIEW; if none does, it logs the address and
     * tells the presenter.
     */
    override fun setEmail(url: String) {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: ActivityNotFoundException) {
            Timber.e("Exception opening web page with address: %s", url)
            presenter.onWebPageOpenFailed()
        }
    }

    override fun showMessage(errorMessage: String) {
        showOrderError(errorMessage)
    }

    override fun showMessageRes(messageResId: Int) {
        showMessageRes2(messageResId)
    }

    override fun close() {
        finish()
    }

    /**
     * Example: with purchase and subscription both true, only the purchase extra is copied and no
     * result is forwarded, but the screen still closes. With neither true, the login screen stays
     * behind sign-up.
     */
    override fun showRegister() {
        val intent: Intent = SignUpVehicleActivity.createIntent(this)
        if (isPurchaseFlow) {
            intent.putExtra("extra_is_purchase_flow", isPurchaseFlow)
        } else if (isSubscriptionFlow) {
            intent.putExtra("extra_is_subscription_flow", isSubscriptionFlow)
            // Forwarding makes the sign-up screen answer whoever started this activity, which only
            // works because this activity finishes below.
            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
        }
        startActivity(intent)
        if (isPurchaseFlow || isSubscriptionFlow) {
            finish()
        }
    }

    override fun navigateToHome() {
        // Opens the v3 reset-password screen without finishing this one.
        startActivity(ResetPasswordV3Activity.createIntent(this))
    }

    override fun setButtonState(buttonState: ButtonUiState) {
        binding.loginScreenLoginBtn.setButtonState(buttonState)
        // Keeps the fingerprint button's enabled state in step with the login button.
        binding.loginScreenLoginFingerprintBtn.isEnabled = buttonState.isEnabled
    }

    override fun showBiometricPrompt() {
        val intent: Intent = SignUpInfoActivity.createIntent(this)
        if (isPurchaseFlow) {
            intent.putExtra("extra_is_purchase_flow", isPurchaseFlow)
        } else if (isSubscriptionFlow) {
            intent.putExtra("extra_is_subscription_flow", isSubscriptionFlow)
            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
        }
        startActivity(intent)
        // Same rules as showRegister, except that an enabled biometric-login flag also closes this
        // screen.
        if (isPurchaseFlow || isSubscriptionFlow || isBiometricLoginEnabled()) {
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request code 124 reaches the presenter; super runs for every code.
        if (requestCode == 124) {
            presenter.onResetPasswordResult(resultCode)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // Does not call super, so back never closes the screen by itself; closing is left to the
        // presenter.
        presenter.onBackClick()
    }

    companion object IntentBuilder {
        private val TAG = LoginActivity::class.java.simpleName

        /**
         * Every argument is written as an extra whose key must match the getters above; the
         * wait-list extra is written but this activity never reads it.
         */
        fun buildIntent(
            context: Context,
            startMain: Boolean = true,
            startAddVehicle: Boolean = false,
            startAddWaitList: Boolean = false,
            isPurchaseFlow: Boolean = false,
            isSubscriptionFlow: Boolean = false
        ): Intent {
            return Intent(context, LoginActivity::class.java).apply {
                putExtra("extra_start_main", startMain)
                putExtra("extra_start_add_vehicle", startAddVehicle)
                putExtra("extra_start_add_wait_list", startAddWaitList)
                putExtra("extra_is_purchase_flow", isPurchaseFlow)
                putExtra("extra_is_subscription_flow", isSubscriptionFlow)
            }
        }
    }
}
