/*
 * Hosts the email form for a password reset and forwards its events to ResetPasswordPresenterImpl,
 * which createPresenter builds over a ResetPasswordModelImpl. Submit clicks pass the input text to
 * onSubmitClicked, and edits pass through a text watcher to onEmailChanged. The presenter calls
 * back through the ResetPasswordFormView methods to set the button state, show errors or finish.
 * The watcherEnabled flag is shared by showEmailFormError and the watcher, so filling in the
 * stored address is not treated as a user edit.
 */
package com.evdatec.ui.accountpage.resetpassword

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import app.ui.binding.ResetPasswordBinding
import com.evdatec.Indigo
import com.evdatec.R
import com.evdatec.designsystem.view.button.ButtonUiState
import com.evdatec.ui.base.BaseActivity
import validation.ValidationMessages

class ResetPasswordActivity : BaseActivity<ResetPasswordPresenter2>(), ResetPasswordFormView {

    /**
     * Inflated on first use, which onCreate forces through setContentView; NONE skips locking, so
     * access it from the main thread only.
     */
    private val binding: ResetPasswordBinding by lazy(LazyThreadSafetyMode.NONE) {
        ResetPasswordBinding.inflate(layoutInflater)
    }

    /**
     * Off while the stored address is filled in, so the email watcher ignores that change.
     */
    private var watcherEnabled = true

    override fun createPresenter(): ResetPasswordPresenter2 {
        return ResetPasswordPresenterImpl(
            this, ResetPasswordModelImpl(
                Indigo.getAppDependencies().getAccountApi(), Indigo.getAppDependencies().getAccountManager()
            ), ValidationMessages(R.string.validation_required, R.string.validation_email)
        )
    }

    override fun showEmailFormError(email: String) {
        // setText fires onTextChanged synchronously, so the flag must be off before it and back on
        // after it. Otherwise the watcher would clear errors and rerun validation for a
        // programmatic change.
        watcherEnabled = false
        binding.emailInput.setText(email)
        watcherEnabled = true
    }

    override fun setEmail(message: String) {
        showOrderError(message)
    }

    override fun clearForm() {
        // Only sets RESULT_OK; showSuccess calls this before submit, because a result set after
        // finish is not delivered.
        setResult(RESULT_OK)
    }

    override fun showMessageRes(res: Int) {
        showMessageRes2(res)
    }

    override fun initViews() {
        initPresenter(this, TAG, ResetPasswordPresenter2.getTag())
    }

    override fun setSubmitButton(buttonState: ButtonUiState) {
        binding.submitButton.setButtonState(buttonState)
    }

    override fun submit() {
        finish()
    }

    override fun setTitleRes(res: Int) {
        binding.emailInput.showError(res)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.getRoot())
        setupToolbar()

        binding.submitButton.setOnButtonClickListener({
            getPresenter().onSubmitClicked(binding.emailInput.getText())
        })
        setupEmailWatcher()
    }

    private fun setupEmailWatcher() {
        binding.emailInput.findViewById<EditText>(R.id.et_edit_text).addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(emailAddress: CharSequence, start: Int, before: Int, count: Int) {
                // Any other change clears the shown error and lets the presenter activate or
                // deactivate submit.
                if (!watcherEnabled) return
                binding.emailInput.clearError()
                getPresenter().onEmailChanged(
                    emailAddress.toString()
                )
            }

            override fun afterTextChanged(s: Editable) {
                /* do nothing */
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                /* do nothing */
            }
        })
    }

    private fun setupToolbar() {
        binding.toolbar.setToolbarTitle(getString(R.string.application_menu_change_password))
        binding.toolbar.setBackButtonVisibility(true)
        binding.toolbar.setOnBackButtonClickListener({ _ ->
            getPresenter().onBackPressed()
        })
    }

    companion object {
        private val TAG: String = ResetPasswordActivity::class.java.getSimpleName()

        fun createIntent(context: Context): Intent {
            return Intent(context, ResetPasswordActivity::class.java)
        }
    }
}
