/*
 * Runs the profile screen. It inflates the layout and wires the toolbar back button, the submit,
 * address and save buttons and both name-field text watchers, sending each event to a
 * ProfilePresenter2 obtained through presenterOf. The presenter answers through the ProfileView
 * callbacks below, which fill the fields, set the submit button state, show snackbars or messages,
 * and open other screens. hideProfileLoading opens the V3 reset-password screen, hideRetry opens
 * the older one for a result, and showProfileSaved closes the activity. The reset-password result
 * comes back through onActivityResult under request code 10 and is passed to the presenter.
 */
package com.evdatec.ui.accountpage.profile

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.annotation.StringRes
import com.google.android.material.snackbar.Snackbar
import com.evdatec.Indigo
import com.evdatec.R
import com.evdatec.designsystem.view.button.ButtonUiState
import com.evdatec.designsystem.view.edittext.SignUpInputTextField
import com.evdatec.domain.model.account.UserInfo
import com.evdatec.domain.model.account.UserInfoErrorState
import com.evdatec.ui.accountpage.resetpassword.ResetPasswordActivity
import com.evdatec.ui.accountpage.resetpassword.v3.ResetPasswordV3Activity
import com.evdatec.ui.base.BaseActivity
import com.evdatec.ui.signup.address.SignUpAddressActivity
import app.ui.binding.ProfileBinding
import app.util2.AndroidUtils

class ProfileActivity : BaseActivity<ProfilePresenter2>(), ProfileView {

    /**
     * Inflated on first access, which happens in setContentView during onCreate; NONE skips
     * locking, so the binding must only be touched on the main thread.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { ProfileBinding.inflate(layoutInflater) }

    override fun initViews() {
        // Registers this activity with the presenter, using this class's simple name and the
        // presenter's tag name.
        initPresenter(this, tag, ProfilePresenter2.tagName)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupToolbar()
        setupSaveButton()
        setupClickListeners()
        setupInputWatchers()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only the request sent by hideRetry is routed to the presenter, which reacts to RESULT_OK
        // alone; other request codes go only to super.
        if (requestCode == REQ_CODE_RESET_PASSWORD) {
            presenterOf(this).onResetPasswordResult(resultCode)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun setupToolbar() = with(binding.toolbar) {
        setToolbarTitle(getString(R.string.profile_title))
        setBackButtonVisibility(true)
        setOnBackButtonClickListener {
            presenterOf(this@ProfileActivity).handleBackPress()
        }
    }

    private fun setupSaveButton() {
        binding.submitButton.setOnButtonClickListener {
            // Reads both name fields at click time through profileInput; the presenter validates
            // them and either shows field errors or starts saving.
            presenterOf(this).submitProfile(profileInput)
        }
    }

    override fun showProfileLoading() {
        // Called after the older reset-password screen returns RESULT_OK, and shows a long
        // snackbar with the loading string.
        showSnackbar(R.string.general_loading)
    }

    override fun hideProfileLoading() {
        // Reached for V3 accounts when the save button is clicked; the V3 reset-password screen is
        // opened without waiting for a result.
        startActivity(ResetPasswordV3Activity.createIntent(this))
    }

    override fun showSaveInProgress() {
        // Runs right after the submit button is put into its loading state, before the save
        // request goes out.
        AndroidUtils.hideKeyboard(this)
    }

    override fun showValidationErrors(inputErrors: UserInfoErrorState) {
        binding.sitfFirstNameField.showErrorResource(inputErrors.firstName)
        binding.sitfLastNameField.showErrorResource(inputErrors.lastName)
    }

    override fun showPhoneError(errorMessage: String) {
        // Mapped API error messages from a failed save go to the shared order-error display, not
        // to a field.
        showOrderError(errorMessage)
    }

    override fun setSaveButtonState(buttonState: ButtonUiState) {
        binding.submitButton.setButtonState(buttonState)
    }

    override fun showProfileSaved() {
        // Reached from the toolbar back button through handleBackPress; closes the screen without
        // saving.
        finish()
    }

    override fun showUserDetails(userInfo: UserInfo) {
        // Field callbacks are switched off while the names are written and switched back on
        // afterwards; the email is shown but left disabled.
        setFieldsEnabled(false)
        with(binding) {
            setFieldsEnabled(false)
            sitfFirstNameField.setText(userInfo.firstName)
            sitfLastNameField.setText(userInfo.lastName)
            setFieldsEnabled(true)
            emailField.setText(userInfo.email)
            emailField.isEnabled = false
        }
        setFieldsEnabled(true)
    }

    private fun setFieldsEnabled(enabled: Boolean) {
        with(binding) {
            sitfFirstNameField.setCallbackEnabled(enabled)
            sitfLastNameField.setCallbackEnabled(enabled)
        }
    }

    override fun showRetry() {
        // Shown when a save or the follow-up account reload fails without a mapped API message, or
        // fails on the network.
        showMessageRes2(R.string.general_txt_error_message)
    }

    override fun hideRetry() {
        // Reached for non-V3 accounts when the save button is clicked; the result comes back
        // through onActivityResult with request code 10.
        startActivityForResult(Intent(this, ResetPasswordActivity::class.java), REQ_CODE_RESET_PASSWORD)
    }

    override fun showEmptyProfile() {
        showSnackbar(R.string.account_profile_whats_your_name_title)
    }

    override fun openAddress() {
        startActivity(Intent(this, SignUpAddressActivity::class.java))
    }

    private fun setupClickListeners() {
        // The save button here does not save the names; it starts the reset-password flow that
        // matches the account version.
        binding.addressButton.setOnClickListener { presenterOf(this).onAddressClicked() }
        binding.saveButton.setOnClickListener { presenterOf(this).onSaveClicked() }
    }

    private fun setupInputWatchers() {
        // Each watcher holds its own field, so an edit clears only that field's error, while the
        // save button state is computed from both fields.
        binding.sitfFirstNameField.addTextWatcher(InputWatcher(binding.sitfFirstNameField))
        binding.sitfLastNameField.addTextWatcher(InputWatcher(binding.sitfLastNameField))
    }

    override fun createPresenter(): ProfilePresenter2 {
        // The model takes the account, API, config and preference dependencies from the app-wide
        // container; the presenter receives both this view and that model.
        val appDependencies = Indigo.getAppDependencies()
        return ProfilePresenterImpl(this, ProfileModelImpl(
                appDependencies.accountManager,
                appDependencies.accountService,
                appDependencies.appConfigManager,
                appDependencies.preferences),
        )
    }

    /**
     * Built fresh from the fields on every read, so callers get the current text rather than a
     * snapshot.
     */
    val profileInput: ProfileInput
        get() = ProfileInput(
            firstName = binding.sitfFirstNameField.getText(),
            lastName = binding.sitfLastNameField.getText(),
        )

    private inner class InputWatcher(private val nameField: SignUpInputTextField) : TextWatcher {

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit

        // Fires on every text change. Save is enabled only when at least one name differs from the
        // stored user info: with stored Ann Lee, typing Ann Lea enables it and retyping Lee
        // disables it again.
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            nameField.resetError()
            presenterOf(this@ProfileActivity).updateSaveButton(profileInput)
        }

        override fun afterTextChanged(s: Editable) = Unit
    }

    fun showSnackbar(@StringRes stringRes: Int) {
        Snackbar.make(binding.container, stringRes, Snackbar.LENGTH_LONG).show()
    }

    companion object {

        /**
         * Shared by hideRetry and onActivityResult; a reset-password result under any other code
         * is ignored here.
         */
        private const val REQ_CODE_RESET_PASSWORD = 10

        private val tag = ProfileActivity::class.java.simpleName

        /**
         * Throws ClassCastException if presenter is not a ProfilePresenter2; createPresenter
         * returns ProfilePresenterImpl, which is one.
         */
        private fun presenterOf(activity: ProfileActivity) =
            activity.presenter as ProfilePresenter2
    }
}
