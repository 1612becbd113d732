/*
 * Validates the sign-up user info form and turns the interactor's callbacks into view updates.
 * Each field change re-runs isFormValid to set the submit button. On continue, a valid individual
 * sign-up puts the button into loading and hands the input to saveUserInfo, while business mode
 * only shows the company message. The interactor answers through the UserInfoView overrides, which
 * stop loading on errors and, through setContinueEnabled and hideKeyboard, pick the create and
 * login calls.
 */
package com.evdatec.ui.signup.userinfo

import errors.ApiErrorMapper
import com.evdatec.R
import com.evdatec.data.dto.api.apierror.ApiException
import com.evdatec.designsystem.view.button.ButtonUiState
import com.evdatec.domain.model.account.SignUpUserInfo
import com.evdatec.domain.model.account.UserInfoErrorState
import app.config.SignUpConfig
import validation.CompanyValidator
import validation.CpfValidator
import validation.InputValidator
import validation.PasswordValidator
import validation.TermsValidator
import validation.ValidationMessages

class SignUpUserInfoPresenter(view: UserInfoActions, private val signUpConfig: SignUpConfig, model: SignUpInfoModel) : SignUpInfoPresenter<UserInfoActions>(view, model), UserInfoView {
    /**
     * Last validity from onFieldsChanged. onSignUpModeChanged uses it to restore the button when
     * returning to individual mode.
     */
    private var submitEnabled = false
    private val firstNameValidator = InputValidator(R.string.error_required_first_name)
    private val lastNameValidator = InputValidator(R.string.error_required_last_name)
    private val passwordValidator = PasswordValidator(R.string.error_password_invalid, signUpConfig.passwordMinLength, signUpConfig.passwordPattern)
    private val termsValidator = TermsValidator(R.string.error_terms_required)
    private val emailValidator = ValidationMessages(R.string.error_email_required, R.string.validation_email)
    private val companyValidator = CompanyValidator(R.string.error_confirm_email)
    private val cpfNumberValidator = CpfValidator(R.string.error_cpf_invalid_length, R.string.error_cpf_required)
    private val phoneNumberValidator = InputValidator(R.string.error_phone_required)
    private var accountType = AccountType.INDIVIDUAL

    /**
     * True only when all four fields are empty; used through isSignUpAllowed on back.
     */
    private fun areNamesAndCredentialsEmpty(info: SignUpUserInfo): Boolean = info.firstName.length == 0 && info.lastName.length == 0 && info.email.length == 0 && info.password.length == 0

    /**
     * With the phone field hidden this passes whatever the phone and CPF hold; otherwise both must
     * pass.
     */
    private fun isPhoneAndCpfValid(info: SignUpUserInfo): Boolean {
        return (phoneNumberValidator.isValid(info.phoneNumber) && cpfNumberValidator.isValid(info.cpfNumber)) || !signUpConfig.isPhoneVisible
    }

    /**
     * The company check counts only when payment is required. For example, without payment an
     * input that fails companyValidator still passes if the rest is valid. The same check drives
     * both the live button state and submission.
     */
    private fun isFormValid(info: SignUpUserInfo): Boolean = firstNameValidator.isValid(info.firstName) &&
        lastNameValidator.isValid(info.lastName) &&
        passwordValidator.isValid(info.password) &&
        emailValidator.isValid(info.email) &&
        isPhoneAndCpfValid(info) &&
        (companyValidator.isValid(info) || !lifecycle().isPaymentRequired()) &&
        termsValidator.isValid(info.acceptsTermsAndConditions)

    private fun showCompanyError() {
        view()?.showPostcode(signUpConfig.postcodeText)
    }

    /**
     * The button enters the loading state before the asynchronous email check. Each failure
     * callback (showLoading, showApiError, showTitle, navigateNext, showFirstNameError,
     * showDayError) sets it back with setLoadingState(false).
     */
    private fun submitIfValid(info: SignUpUserInfo) {
        if (isFormValid(info)) {
            setLoadingState(true)
            lifecycle().saveUserInfo(info)
        } else {
            showValidationErrors(info)
        }
    }

    /**
     * True when any of the four fields is filled or an account is already logged in.
     */
    private fun isSignUpAllowed(info: SignUpUserInfo): Boolean = !areNamesAndCredentialsEmpty(info) || lifecycle().isAccountLoggedIn()

    private fun dismissKeyboard() {
        view()?.showDismissDialog()
    }

    /**
     * Records the state before styling so a later mode switch can reuse it.
     */
    private fun setSubmitButtonEnabled(enabled: Boolean) {
        submitEnabled = enabled
        view()?.setButtonStyle(ButtonUiState.Builder().setActivated(enabled).build())
    }

    private fun setLoadingState(isLoading: Boolean) {
        view()?.setButtonStyle(ButtonUiState.Builder().setEnabled(!isLoading).setLoading(isLoading).build())
    }

    private fun showFirstNameHint() {
        view()?.setMarketingOptIn(signUpConfig.isMarketingOptIn)
    }

    private fun showEmailHint() {
        view()?.setPhoneVisible(signUpConfig.isPhoneVisible)
    }

    private fun showPhoneHint() {
        view()?.setTermsChecked(signUpConfig.isTermsChecked)
    }

    /**
     * Reads isPhoneVisible, as showEmailHint does, so address and phone visibility follow one
     * setting.
     */
    private fun showTermsHint() {
        view()?.setAddressVisible(signUpConfig.isPhoneVisible)
    }

    private fun showLastNameHint() {
        view()?.setNewsletterChecked(signUpConfig.isMarketingOptIn)
    }

    /**
     * The slots do not match the fields by name: the company error goes into billingAddress, phone
     * into deliveryAddress, CPF into error, password into vehicle and terms into
     * subscriptionError.
     */
    private fun showValidationErrors(info: SignUpUserInfo) {
        view()?.showErrorState(
            UserInfoErrorState(
                firstName = firstNameValidator.getErrorRes(info.firstName),
                lastName = lastNameValidator.getErrorRes(info.lastName),
                email = emailValidator.getErrorRes(info.email),
                billingAddress = companyValidator.getErrorRes(info),
                deliveryAddress = phoneNumberValidator.getErrorRes(info.phoneNumber),
                error = cpfNumberValidator.getErrorRes(info.cpfNumber),
                vehicle = passwordValidator.getErrorRes(info.password),
                subscriptionError = termsValidator.getErrorRes(info.acceptsTermsAndConditions),
            ),
        )
    }

    override fun onDialogDismissed() {
        dismissKeyboard()
    }

    /**
     * Only individual mode submits; in business mode continue never calls the interactor.
     */
    override fun onContinueClicked(signUpUserInput: SignUpUserInfo) {
        if (accountType == AccountType.INDIVIDUAL) {
            submitIfValid(signUpUserInput)
        } else {
            showCompanyError()
        }
    }

    override fun onEmailFocusChanged(hasFocus: Boolean) {
        if (hasFocus && lifecycle().isPaymentRequired()) {
            view()?.showSuccess()
        }
    }

    override fun onPrivacyClicked() {
        lifecycle().openPrivacyPolicy()
    }

    override fun onTermsClicked() {
        lifecycle().openTermsOfService()
    }

    override fun onFieldsChanged(signUpUserInput: SignUpUserInfo) {
        if (isFormValid(signUpUserInput)) {
            setSubmitButtonEnabled(true)
        } else {
            setSubmitButtonEnabled(false)
        }
    }

    /**
     * Applies the config toggles before loadSavedPreferences, whose callback showNameError then
     * fills in the marketing texts.
     */
    override fun onViewCreated() {
        showPhoneHint()
        showLastNameHint()
        showFirstNameHint()
        showTermsHint()
        showEmailHint()
        lifecycle().loadSavedPreferences()
    }

    override fun showFirstNameError(errorMessage: String) {
        setLoadingState(false)
        view()?.showLastName(errorMessage)
    }

    /**
     * An empty text, including a missing one passed as an empty string, leaves its view unset.
     */
    override fun showNameError(subscribeToOffersText: String, subscribeToNewsText: String) {
        if (subscribeToOffersText.length > 0) {
            view()?.showCountryName(subscribeToOffersText)
        }
        if (subscribeToNewsText.length > 0) {
            view()?.showPhoneError(subscribeToNewsText)
        }
    }

    override fun showDatePicker() {
        view()?.showDatePicker()
    }

    /**
     * Answer from the email check when the email is free. With the flag on,
     * createAccountWithVehicle runs. With the flag off and no marketing opt-in, createAccount
     * runs. With the flag off and opt-in, loading stops and showDobPicker is called with no
     * account created.
     */
    override fun setContinueEnabled(isAccountFlagEnabled: Boolean) {
        if (isAccountFlagEnabled) {
            lifecycle().createAccountWithVehicle()
        } else if (!signUpConfig.isMarketingOptIn) {
            lifecycle().createAccount()
        } else {
            setLoadingState(false)
            view()?.showDobPicker()
        }
    }

    override fun hideProgress() {
        view()?.resetForm()
    }

    override fun showEmail(url: String) {
        view()?.showEmail(url)
    }

    override fun clearErrors() {
        view()?.clearErrors()
    }

    /**
     * Serves failure and network errors alike, so both show error_no_internet.
     */
    override fun showLoading() {
        setLoadingState(false)
        view()?.showFieldError(R.string.error_no_internet)
    }

    override fun showForm() {
        view()?.showDateError()
    }

    /**
     * A blank mapped message falls back to the error_no_internet resource; otherwise the text goes
     * to showLastName.
     */
    override fun showApiError(apiException: ApiException) {
        setLoadingState(false)
        val error = ApiErrorMapper.mapApiErrorToMessage(apiException)
        val viewValue = view()
        if (error.isBlank()) {
            viewValue?.showFieldError(R.string.error_no_internet)
        } else {
            viewValue?.showLastName(error)
        }
    }

    /**
     * Business mode activates the button whatever the form state, while continue in that mode only
     * shows the company message.
     */
    override fun onSignUpModeChanged(isBusiness: Boolean) {
        if (isBusiness) {
            view()?.showCountryPicker()
            view()?.setButtonStyle(ButtonUiState.Builder().setActivated(true).build())
            accountType = AccountType.BUSINESS
        } else {
            view()?.setButtonStyle(ButtonUiState.Builder().setActivated(submitEnabled).build())
            view()?.showGenderPicker()
            accountType = AccountType.INDIVIDUAL
        }
    }

    override fun showTitle() {
        setLoadingState(false)
        view()?.showSubmitting()
    }

    override fun onUrlOpenFailed() {
        view()?.showFieldError(R.string.error_no_internet)
    }

    override fun showDayError(messageRes: Int) {
        setLoadingState(false)
        view()?.showFieldError(messageRes)
    }

    /**
     * Reached when the email check reports the email as taken; only the email slot gets an error.
     */
    override fun navigateNext() {
        setLoadingState(false)
        view()?.showErrorState(UserInfoErrorState(email = R.string.unknown_error_single))
    }

    override fun onMoreInfoClicked() {
        view()?.showLoadingIndicator()
    }

    /**
     * Called by the interactor after createAccountWithVehicle succeeds, continuing with
     * loginAfterSignUp.
     */
    override fun hideKeyboard() {
        lifecycle().loginAfterSignUp()
    }

    override fun onBackRequested(signUpUserInput: SignUpUserInfo) {
        if (isSignUpAllowed(signUpUserInput)) {
            view()?.showDone()
        } else {
            dismissKeyboard()
        }
    }

    private enum class AccountType {
        INDIVIDUAL,
        BUSINESS,
    }
}
