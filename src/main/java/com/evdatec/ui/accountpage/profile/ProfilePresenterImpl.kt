/*
 * Sits between ProfileActivity and the ProfilePresenter model. Screen events call the model
 * through lifecycle, and as a ProfileDialogView it receives the model's results and turns them
 * into ProfileView calls. Two InputValidator instances check the names before any save request,
 * and this class sets the submit button's loading and enabled states. Each view call is a safe
 * call, so it does nothing while view is null.
 */
package com.evdatec.ui.accountpage.profile

import android.app.Activity
import com.evdatec.R
import com.evdatec.designsystem.view.button.ButtonUiState
import com.evdatec.domain.model.account.UserInfo
import com.evdatec.domain.model.account.UserInfoErrorState
import validation.InputValidator

class ProfilePresenterImpl(view: ProfileView, model: ProfilePresenter) :
    ProfilePresenter2(view, model), ProfileDialogView {

    /**
     * Each validator carries the error string for its field.
     */
    private val firstNameInputValidator = InputValidator(R.string.check_mark_first_name_incorrect)
    private val lastNameInputValidator = InputValidator(R.string.check_mark_last_name_incorrect)

    override fun showProfileFields() {
        view?.hideProfileLoading()
    }

    override fun updateSaveButton(profileInput: ProfileInput) {
        // Enabled only when the model reports that a name differs from the stored user info.
        if (lifecycle.isProfileValid(profileInput)) setSaveEnabled(true)
        else setSaveEnabled(false)
    }

    override fun showNameError(errorMessage: String) {
        // Loading is cleared before the message is shown.
        setLoading(false)
        view?.showPhoneError(errorMessage)
    }

    override fun dismissProfileDialog() {
        // On success the button leaves loading and is disabled before the confirmation snackbar.
        setLoading(false)
        setSaveEnabled(false)
        view?.showEmptyProfile()
    }

    override fun showSaveButton() {
        setLoading(false)
        view?.showRetry()
    }

    override fun hideSaveButton() {
        view?.hideRetry()
    }

    override fun showUserInfo(userInfo: UserInfo) {
        view?.showUserDetails(userInfo)
    }

    override fun handleBackPress() {
        view?.showProfileSaved()
    }

    override fun onAddressClicked() {
        view?.openAddress()
    }

    override fun onResetPasswordResult(resultCode: Int) {
        // Any other result code, such as a cancelled reset, shows nothing.
        if (resultCode == Activity.RESULT_OK) {
            view?.showProfileLoading()
        }
    }

    override fun onSaveClicked() {
        lifecycle.loadProfile()
    }

    override fun submitProfile(profileInput: ProfileInput) {
        // Both names must pass, and && stops at a failing first name; on failure
        // showValidationErrors still checks both fields.
        if (isInputValid(profileInput)) {
            submitInput(profileInput)
        } else {
            showValidationErrors(profileInput)
        }
    }

    private fun isInputValid(profileInput: ProfileInput): Boolean {
        return firstNameInputValidator.isValid(profileInput.firstName) &&
                lastNameInputValidator.isValid(profileInput.lastName)
    }

    private fun submitInput(profileInput: ProfileInput) {
        setLoading(true)
        view?.showSaveInProgress()
        lifecycle.saveProfile(profileInput)
    }

    private fun setSaveEnabled(enabled: Boolean) {
        // Each builder sets a single flag, so the other state properties take the builder's
        // defaults on every call.
        view?.setSaveButtonState(ButtonUiState.Builder().setEnabled(enabled).build())
    }

    private fun setLoading(loading: Boolean) {
        view?.setSaveButtonState(ButtonUiState.Builder().setLoading(loading).build())
    }

    private fun showValidationErrors(profileInput: ProfileInput) {
        val inputErrors = UserInfoErrorState(
            firstNameInputValidator.getErrorRes(profileInput.firstName),
            lastNameInputValidator.getErrorRes(profileInput.lastName),
        )
        view?.showValidationErrors(inputErrors)
    }
}
