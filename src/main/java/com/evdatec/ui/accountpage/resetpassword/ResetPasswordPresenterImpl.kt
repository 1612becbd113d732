/*
 * Validates the typed address, drives the submit button through its activated, enabled and loading
 * states, and turns request outcomes into form updates. It also implements ResetPasswordView,
 * whose methods ResetPasswordModelImpl calls on its view, so results come back through
 * showSuccess, showError, showEmailError, showUserInfo and navigateBack. Every view call is
 * skipped while getView() is null.
 */
package com.evdatec.ui.accountpage.resetpassword

import androidx.annotation.StringRes
import com.evdatec.R
import com.evdatec.designsystem.view.button.ButtonUiState
import com.evdatec.domain.model.account.UserInfo
import app.util2.AndroidUtils
import validation.ValidationMessages

class ResetPasswordPresenterImpl(
    view: ResetPasswordFormView,
    model: ResetPasswordPresenter,
    emailValidator: ValidationMessages
) : ResetPasswordPresenter2(view, model), ResetPasswordView {
    private val emailValidator: ValidationMessages = emailValidator

    override fun onEmailChanged(emailAddress: String) {
        setSubmitEnabled(isEmailValid(emailAddress))
    }

    override fun onBackPressed() {
        if (getView() != null) {
            getView()!!.submit()
        }
    }

    override fun onSubmitClicked(email: String) {
        if (isEmailValid(email)) {
            requestReset(email)
        } else {
            // An invalid submit deactivates the button and shows the field error; for example, a
            // blank address gives validation_required.
            setSubmitEnabled(false)
            showEmailValidationError(email)
        }
    }

    private fun isEmailValid(email: String): Boolean {
        return getEmailError(email) == -1
    }

    // Returns -1 when the address has no error
    @StringRes
    private fun getEmailError(email: String): Int {
        // Blankness is checked first, so a blank address reports validation_required rather than
        // validation_email.
        if (AndroidUtils.isBlank(email)) {
            return R.string.validation_required
        } else if (!emailValidator.isValid(email)) {
            return R.string.validation_email
        } else {
            return -1
        }
    }

    private fun requestReset(email: String) {
        if (getView() != null) {
            // The button goes disabled and loading before the request is sent. showSuccess,
            // showError and showEmailError set it back to enabled.
            getView()!!.setSubmitButton(buildButtonState(true))
            getLifecycle().sendResetEmail(email)
        }
    }

    private fun setSubmitEnabled(enabled: Boolean) {
        if (getView() != null) {
            getView()!!.setSubmitButton(
                ButtonUiState.Builder()
                    .setActivated(enabled)
                    .build()
            )
        }
    }

    private fun showEmailValidationError(email: String) {
        if (getView() != null) {
            getView()!!.setTitleRes(getEmailError(email))
        }
    }

    private fun buildButtonState(loading: Boolean): ButtonUiState {
        return ButtonUiState.Builder()
            .setEnabled(!loading)
            .setLoading(loading)
            .build()
    }

    override fun navigateBack() {
        setSubmitEnabled(false)
    }

    override fun showEmailError(errorMessage: String) {
        if (getView() != null) {
            getView()!!.setSubmitButton(buildButtonState(false))
        }
        if (getView() != null) {
            getView()!!.setEmail(errorMessage)
        }
    }

    override fun showUserInfo(userInfo: UserInfo) {
        if (getView() != null) {
            // Prefills the field without triggering the watcher, then activates submit without
            // running validation on the stored address.
            getView()!!.showEmailFormError(userInfo.getEmail())
            setSubmitEnabled(true)
        }
    }

    override fun showSuccess() {
        if (getView() != null) {
            getView()!!.setSubmitButton(buildButtonState(false))
        }
        if (getView() != null) {
            getView()!!.clearForm()
        }
        if (getView() != null) {
            getView()!!.submit()
        }
    }

    override fun showError() {
        if (getView() != null) {
            getView()!!.setSubmitButton(buildButtonState(false))
        }
        if (getView() != null) {
            getView()!!.showMessageRes(R.string.error_generic)
        }
    }
}
