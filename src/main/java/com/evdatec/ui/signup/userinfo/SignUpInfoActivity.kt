/*
 * Collects the first sign-up step's input and passes the whole form to the presenter on each edit,
 * terms-checkbox change, back press and continue tap. The presenter steers the screen back through
 * the UserInfoActions overrides below. readUserInfo() is the only path from the views to the
 * presenter, and it rebuilds a SignUpUserInfo from every field on each call. Several overrides
 * drive views other than the ones their names suggest, so each body, not its name, says which view
 * changes. Leaving goes through openVehicleStep, a fresh-task jump to account verification, or a
 * plain finish.
 */
package com.evdatec.ui.signup.userinfo

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import app.ui.binding.SignUpInfoBinding
import app.util2.AndroidUtils
import com.evdatec.Indigo
import com.evdatec.R
import com.evdatec.designsystem.view.button.ButtonUiState
import com.evdatec.domain.model.account.SignUpUserInfo
import com.evdatec.domain.model.account.UserInfoErrorState
import com.evdatec.ui.base.BaseActivity
import com.evdatec.ui.signup.accountverification.AccountVerificationActivity
import com.evdatec.ui.signup.termsandconditions.PolicyActivity
import com.evdatec.ui.signup.termsandconditions.PolicyPageType
import com.evdatec.ui.signup.vehicle.SignUpVehicleActivity

/**
 * The first sign-up step: the user's name, e-mail, password and consents. The presenter validates
 * them and checks the e-mail; the account is then created here or after the vehicle and card
 * steps, as the region's sign-up settings say.
 */
class SignUpInfoActivity : BaseActivity<SignUpInfoPresenter<UserInfoActions>>(), UserInfoActions {

    /**
     * NONE skips synchronisation, so the binding must only be touched from the main thread; its
     * first use is the setContentView in onCreate.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { SignUpInfoBinding.inflate(layoutInflater) }

    /**
     * Read from the launching intent on each access; an absent extra counts as false, as does the
     * subscription extra below.
     */
    private val isPurchaseFlow: Boolean
        get() = intent.getBooleanExtra("extra_is_purchase_flow", false)

    private val isSubscriptionFlow: Boolean
        get() = intent.getBooleanExtra("extra_is_subscription_flow", false)

    /**
     * The interactor gets the account, API, manager, preference and token dependencies; the
     * presenter gets this activity as its view, the region's sign-up config and that interactor.
     */
    override fun createPresenter(): SignUpInfoPresenter<UserInfoActions> {
        val appDependencies = Indigo.getAppDependencies()
        val model = SignUpUserInfoInteractor(
            appDependencies.accountManager,
            appDependencies.accountApi,
            appDependencies.managerProvider,
            appDependencies.preferenceStore,
            appDependencies.tokenHolder
        )
        return SignUpUserInfoPresenter(this, appDependencies.getAppConfig().signUpConfig, model)
    }

    override fun initViews() {
        initPresenter(this, TAG, SignUpUserInfoPresenter::class.java.simpleName)
    }

    /**
     * The content view and listeners must be set before onViewCreated, because the presenter may
     * call straight back into the binding's views, for example to set the button state or field
     * visibility.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupToolbar()
        setupListeners()
        presenter.onViewCreated()
    }

    /**
     * super is not called, so back never closes the screen by itself; the presenter gets the
     * current input and closes it through showDone or moves on. The toolbar's back button also
     * lands here.
     */
    override fun onBackPressed() {
        presenter.onBackRequested(readUserInfo())
    }

    private fun setupToolbar() {
        binding.toolbar.apply {
            setBackButtonVisibility(true)
            setToolbarTitle(getString(R.string.sign_up_info_title))
            setOnBackButtonClickListener { onBackPressed() }
        }
    }

    /**
     * One watcher is shared by seven text fields, so a keystroke in any of them re-reads and sends
     * the whole form. The offers and news checkboxes have no listener; their state reaches the
     * presenter only when some other event calls readUserInfo.
     */
    private fun setupListeners() {
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                presenter.onFieldsChanged(readUserInfo())
            }
        }
        with(binding) {
            listOf(firstNameField, lastNameField, emailField, confirmEmailField, passwordField, phoneField, cpfField)
                .forEach { it.addTextChangedListener(watcher) }
            termsCheckbox.setOnCheckedChangeListener { _, _ -> presenter.onFieldsChanged(readUserInfo()) }
            // Only the e-mail field reports focus: true when entering it, false when leaving.
            emailField.setOnFocusChangeListener { _, hasFocus -> presenter.onEmailFocusChanged(hasFocus) }
            businessSwitch.setOnCheckedChangeListener { _, isChecked -> presenter.onSignUpModeChanged(isChecked) }
            termsLink.setOnClickListener { presenter.onTermsClicked() }
            privacyLink.setOnClickListener { presenter.onPrivacyClicked() }
            moreInfoLink.setOnClickListener { presenter.onMoreInfoClicked() }
            continueButton.setOnButtonClickListener { presenter.onContinueClicked(readUserInfo()) }
        }
    }

    /**
     * Only names and e-mails are trimmed. The CPF, phone and password pass exactly as typed, so a
     * password of " abc" keeps its leading space.
     */
    private fun readUserInfo(): SignUpUserInfo = with(binding) {
        SignUpUserInfo(
            firstName = firstNameField.text.toString().trim(),
            lastName = lastNameField.text.toString().trim(),
            email = emailField.text.toString().trim(),
            confirmationEmail = confirmEmailField.text.toString().trim(),
            cpfNumber = cpfField.text.toString(),
            phoneNumber = phoneField.text.toString(),
            password = passwordField.text.toString(),
            acceptsTermsAndConditions = termsCheckbox.isChecked,
            hasOffersAllowed = offersCheckbox.isChecked,
            hasNewsAllowed = newsCheckbox.isChecked
        )
    }

    /**
     * A resource of 0 clears the field's error; any other value is looked up and shown as the
     * field's error text.
     */
    private fun showError(field: EditText, messageRes: Int) {
        field.error = if (messageRes == 0) null else getString(messageRes)
    }

    /**
     * Each call builds a new dialog, so two quick messages stack two dialogs.
     */
    private fun showMessage(message: String) {
        AlertDialog.Builder(this)
            .setMessage(message)
            .setPositiveButton(R.string.common_ok) { dialog, _ -> dialog.dismiss() }
            .show()
    }

    /**
     * The next sign-up step, with the purchase or subscription flow forwarded as the login screen
     * forwards it.
     */
    private fun openVehicleStep() {
        val intent = SignUpVehicleActivity.createIntent(this)
        // If both extras are set, only the purchase one is forwarded. Only the subscription case
        // adds FLAG_ACTIVITY_FORWARD_RESULT, so a result the vehicle step sets goes to whatever
        // started this screen for a result.
        if (isPurchaseFlow) {
            intent.putExtra("extra_is_purchase_flow", true)
        } else if (isSubscriptionFlow) {
            intent.putExtra("extra_is_subscription_flow", true)
            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
        }
        startActivity(intent)
        // This screen leaves the back stack, so back from the vehicle step skips it.
        finish()
    }

    // The presenter's calls, each named by the presenter.

    override fun setButtonStyle(style: ButtonUiState) {
        binding.continueButton.setButtonState(style)
    }

    override fun setPhoneVisible(visible: Boolean) {
        binding.phoneField.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * The CPF is asked for with the phone.
     */
    override fun setAddressVisible(visible: Boolean) {
        binding.cpfField.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setTermsChecked(checked: Boolean) {
        binding.termsCheckbox.isChecked = checked
    }

    /**
     * The offers opt-in; its text comes with showCountryName.
     */
    override fun setMarketingOptIn(value: Boolean) {
        // Shown only when value is true and showCountryName has already given the box text. Called
        // before that text exists, even true leaves the box gone.
        binding.offersCheckbox.visibility = if (value && binding.offersCheckbox.text.isNotEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * The news opt-in; its text comes with showPhoneError.
     */
    override fun setNewsletterChecked(checked: Boolean) {
        // Same rule as the offers box: true shows it only once showPhoneError has given it text.
        binding.newsCheckbox.visibility = if (checked && binding.newsCheckbox.text.isNotEmpty()) View.VISIBLE else View.GONE
    }

    override fun showCountryName(name: String) {
        // Sets the text and shows the box whatever setMarketingOptIn last said, so the order of
        // these calls decides what the user sees.
        binding.offersCheckbox.text = name
        binding.offersCheckbox.visibility = View.VISIBLE
    }

    override fun showPhoneError(error: String) {
        binding.newsCheckbox.text = error
        binding.newsCheckbox.visibility = View.VISIBLE
    }

    /**
     * Payment by account needs the e-mail confirmed.
     */
    override fun showSuccess() {
        binding.confirmEmailField.visibility = View.VISIBLE
    }

    /**
     * Maps the error state onto views as follows: billingAddress to the confirm-e-mail field,
     * deliveryAddress to phone, error to CPF, vehicle to password, and subscriptionError to the
     * terms checkbox. For every one, 0 clears the error.
     */
    override fun showErrorState(errorState: UserInfoErrorState) {
        with(binding) {
            showError(firstNameField, errorState.firstName)
            showError(lastNameField, errorState.lastName)
            showError(emailField, errorState.email)
            showError(confirmEmailField, errorState.billingAddress)
            showError(phoneField, errorState.deliveryAddress)
            showError(cpfField, errorState.error)
            showError(passwordField, errorState.vehicle)
            termsCheckbox.error = if (errorState.subscriptionError == 0) null else getString(errorState.subscriptionError)
        }
    }

    override fun showFieldError(message: Int) {
        showMessage(getString(message))
    }

    /**
     * The given string itself is the dialog's message.
     */
    override fun showLastName(lastName: String) {
        showMessage(lastName)
    }

    /**
     * Logging in with the new account failed.
     */
    override fun showSubmitting() {
        showMessage(getString(R.string.request_error_message))
    }

    /**
     * What a business sign-up is told.
     */
    override fun showPostcode(postcode: String) {
        binding.businessText.text = postcode
        binding.businessText.visibility = View.VISIBLE
    }

    override fun showCountryPicker() {
        // Shows businessText only if showPostcode has already given it text; otherwise keeps it
        // gone.
        binding.businessText.visibility = if (binding.businessText.text.isNotEmpty()) View.VISIBLE else View.GONE
    }

    override fun showGenderPicker() {
        binding.businessText.visibility = View.GONE
    }

    override fun showLoadingIndicator() {
        // Each call flips moreInfoText between visible and gone, so two calls bring it back to
        // where it started.
        binding.moreInfoText.visibility = if (binding.moreInfoText.visibility == View.VISIBLE) View.GONE else View.VISIBLE
    }

    override fun showDismissDialog() {
        // Only hides the soft keyboard; no dialog is touched.
        AndroidUtils.hideKeyboard(this)
    }

    /**
     * The terms from the CMS content.
     */
    override fun showDatePicker() {
        startActivity(PolicyActivity.createIntent(this, PolicyPageType.TERMS_AND_CONDITIONS))
    }

    /**
     * The privacy policy from the CMS content.
     */
    override fun clearErrors() {
        startActivity(PolicyActivity.createIntent(this, PolicyPageType.PRIVACY_POLICY))
    }

    override fun showEmail(url: String) {
        // If no app can open the URL, the presenter is told through onUrlOpenFailed rather than
        // the exception escaping.
        try {
            AndroidUtils.openUrl(this, url)
        } catch (e: ActivityNotFoundException) {
            presenter.onUrlOpenFailed()
        }
    }

    /**
     * The details are kept; the account is created after the vehicle and card steps.
     */
    override fun showDobPicker() {
        openVehicleStep()
    }

    /**
     * The account was created.
     */
    override fun resetForm() {
        openVehicleStep()
    }

    /**
     * The account was created and needs verifying.
     */
    override fun showDateError() {
        // NEW_TASK with CLEAR_TASK drops every activity in the task, so back from verification
        // cannot return to any sign-up screen.
        startActivity(AccountVerificationActivity.createIntent(this).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        })
        finish()
    }

    override fun showDone() {
        // Closes with no result set and no next screen.
        finish()
    }

    companion object {
        /**
         * Passed to initPresenter together with the presenter's class name.
         */
        private val TAG = SignUpInfoActivity::class.java.simpleName

        fun createIntent(context: Context): Intent = Intent(context, SignUpInfoActivity::class.java)
    }
}
