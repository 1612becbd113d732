/*
 * Runs the login screen: a password login and a biometric token login both feed one shared
 * callback, which stores the login response, fetches the account by the remembered email, saves it
 * and then picks the next screen. Offline mode, read from settings at each step, changes that
 * path: it skips the success check and the save guard, and a biometric login sends no request at
 * all. userEmail must be set before the account fetch runs. handleError ends each failing request
 * by clearing the loading state and showing either a mapped API message or a generic one.
 */
package com.evdatec.ui.login

import android.app.Activity
import android.text.TextUtils
import api.AccountApi
import app.account2.AccountManager
import app.analytics.Analytics
import errors.ApiErrorMapper
import app.network.ErrorListener
import app.reservation.mapping.AccountModelMapper
import token.TokenHolder
import biometric.BiometricAuthStorage
import biometric.BiometricAuthentication
import biometric.BiometricDialogText
import biometric.BiometricGate
import callback.BiometricPromptCallback
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.evdatec.R
import com.evdatec.data.dto.api.account.request.BaseBiometricRequest
import com.evdatec.data.dto.api.account.request.FirebaseTokenRequest
import com.evdatec.data.dto.api.account.response.AccountApiCallResponse
import com.evdatec.data.dto.api.apierror.ApiException
import com.evdatec.data.dto.api.authorisation.LoginResponse
import com.evdatec.designsystem.view.button.ButtonUiState
import com.evdatec.localstorage.sharedpreference.PreferenceStore
import com.evdatec.manager.ManagerProvider
import com.evdatec.manager.account.AccountManagerV3Impl
import com.evdatec.model.mapper.ResponseJsonMapper
import com.evdatec.model.mapper.WordpressDataMapper

class LoginPresenter3(
    view: LoginView,
    model: LoginPresenter,
    private val accountApi: AccountApi,
    private val accountManager: AccountManager,
    private val tokenHolder: TokenHolder,
    private val analytics: Analytics,
    private val preferenceManager: PreferenceStore,
    private val applicationConfigManager: ManagerProvider,
    private val biometricAuthStorage: BiometricAuthStorage,
    private val deviceBiometrics: BiometricGate,
    private val biometricAuthentication: BiometricAuthentication,
    private val isForgotPassword: Boolean,
    private val hasEmailPrefill: Boolean,
    private val hasPasswordError: Boolean
) : LoginPresenter2(view, model) {

    /**
     * onLoginClick and loginWithToken set this before any login request, and fetchAccountInfo and
     * showNextStep read it, so reading it any earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var userEmail: String

    /**
     * Password login and online biometric login both use this listener, and offline loginWithToken
     * calls its onResponse directly with a built response.
     */
    private val loginCallback = object : ErrorListener {

        // Offline mode stores the parsed LoginResponse directly. Online mode must first pass
        // isSuccessfulLogin before the token pair beside the account is kept and the account is
        // fetched.
        override fun onResponse(json: JsonObject) {
            if (isOfflineLoginEnabled()) {
                val loginResponse = Gson().fromJson<LoginResponse>(json, LoginResponse::class.java)
                // The cast on the next line makes offline mode require accountManager to be an
                // AccountManagerV3Impl, or it throws ClassCastException.
                accountManager.saveLoginResponse(loginResponse)
                (accountManager as AccountManagerV3Impl).updateAccountModel()
                fetchAccountInfo()
            } else {
                val response =
                    ResponseJsonMapper.responseToObject(json, AccountApiCallResponse::class.java)
                if (isSuccessfulLogin(response)) {
                    accountManager.saveLoginResponse(Gson().fromJson(json, LoginResponse::class.java))
                    fetchAccountInfo()
                } else {
                    handleError()
                }
            }
        }

        override fun onFailure() {
            handleError()
        }

        // An API error with a message is turned into text by ApiErrorMapper, while a null or empty
        // message falls back to the generic error resource.
        override fun onApiError(apiException: ApiException) {
            val message = apiException.message
            if (message.isNullOrEmpty()) {
                handleError()
            } else {
                handleError(ApiErrorMapper.getErrorMessage(apiException))
            }
        }

        override fun onNetworkError() {
            handleError()
        }
    }

    private fun fetchAccountInfo() {
        // The request is keyed by userEmail, so it only runs after a stored login response;
        // success goes to handleLoginResponse, and each failure is handled the same way as in
        // loginCallback.
        accountApi.fetchAccount(userEmail, object : ErrorListener {
            override fun onResponse(response: JsonObject) {
                handleLoginResponse(response)
            }

            override fun onFailure() {
                handleError()
            }

            override fun onApiError(apiException: ApiException) {
                val message = apiException.message
                if (message.isNullOrEmpty()) {
                    handleError()
                } else {
                    handleError(ApiErrorMapper.getErrorMessage(apiException))
                }
            }

            override fun onNetworkError() {
                handleError()
            }
        })
    }

    private fun loginWithToken(idToken: String) {
        setLoading(true)
        // If storage holds no email, userEmail becomes an empty string, so it is still initialized
        // for the account fetch.
        userEmail = biometricAuthStorage.getEmail() ?: ""
        if (isOfflineLoginEnabled()) {
            // Offline, no request is sent: a LoginResponse with a fixed access-token string and
            // the biometric idToken is serialized to JSON and fed to loginCallback, which then
            // takes its offline branch.
            loginCallback.onResponse(
                Gson().toJsonTree(LoginResponse("noAccessToken", idToken)).asJsonObject
            )
        } else {
            accountApi.biometricLogin(BaseBiometricRequest(idToken), loginCallback)
        }
    }

    private fun getAccountEmail(): String {
        return accountManager.getUserInfo().email
    }

    /**
     * This is read on every call, so a settings change between login and account fetch would
     * switch branches midway through one login.
     */
    private fun isOfflineLoginEnabled(): Boolean {
        return applicationConfigManager.getSettingsManager().isOfflineMode()
    }

    private fun trackLogin() {
        analytics.logEvent("logged_in_my_account", accountManager.isLoggedIn())
    }

    private fun showNextStep() {
        val view = view
        // With an incomplete profile, loading is hidden and the screen stays open; otherwise the
        // first matching case below wins.
        if (isProfileIncomplete()) {
            view?.hideLoading()
            return
        }
        when {
            isForgotPassword -> view?.showForgotPassword()
            // For example, with an email prefill and the entered email equal to the saved
            // account's email, the register screen opens; if the emails differ, the check falls
            // through to hasPasswordError.
            hasEmailPrefill && (userEmail == getAccountEmail()) -> view?.showRegister()
            hasPasswordError -> view?.showPasswordError()
            else -> view?.close()
        }
    }

    private fun startBiometricLogin() {
        val dialogText = BiometricDialogText(
            titleRes = R.string.login_screen_title,
            subtitleRes = R.string.biometric_auth_prompt,
            descriptionRes = R.string.biometric_auth_prompt_varied,
            descriptionArgs = arrayOf(biometricAuthStorage.getEmail())
        )
        biometricAuthentication.authenticateWithoutEmail(dialogText, object : BiometricPromptCallback {
            override fun onSuccess(idToken: String) {
                loginWithToken(idToken)
            }

            override fun onFailure() {
                view?.showMessageRes(R.string.biometric_auth_error)
            }
        })
    }

    /**
     * A null, empty or blank message, for example "  ", shows the generic request error resource
     * instead of the text.
     */
    private fun handleError(errorMessage: String? = null) {
        setLoading(false)
        val view = view
        if (errorMessage.isNullOrBlank()) {
            view?.showMessageRes(R.string.request_error_message)
        } else {
            view?.showMessage(errorMessage)
        }
    }

    private fun handleLoginResponse(accountResponse: JsonObject) {
        if (isOfflineLoginEnabled()) {
            // The offline branch hands parsing and saving to LoginResponseParser, with no
            // canSaveAccount check, no analytics user id and no Firebase registration.
            LoginResponseParser.handleAccountResponse(accountResponse, accountManager, preferenceManager)
            setLoading(false)
            showNextStep()
            trackLogin()
        } else {
            val account = ResponseJsonMapper.responseToObject(
                accountResponse,
                AccountApiCallResponse::class.java
            )
            val accountModel = AccountModelMapper.getInstance().map(account)
            // If the account is rejected, the generic error is shown, and the login response saved
            // earlier is not removed here.
            if (accountManager.canSaveAccount(accountModel)) {
                accountManager.saveAccount(accountModel, preferenceManager)
                storeAccountKey(account)
                // This request's outcome is ignored through EmptyResponseCallback and does not
                // delay the steps that follow.
                registerFirebaseToken()
                setLoading(false)
                showNextStep()
                trackLogin()
            } else {
                handleError()
            }
        }
    }

    private fun registerFirebaseToken() {
        // The request is sent only when a device token exists, and it pairs the device token with
        // the account's own token.
        tokenHolder.getFirebaseToken()?.let {
            accountApi.registerFirebaseToken(
                FirebaseTokenRequest(
                    token = accountManager.getToken(),
                    deviceToken = it
                ),
                EmptyResponseCallback()
            )
        }
    }

    private fun storeAccountKey(account: AccountApiCallResponse) {
        account.accountKey?.let {
            analytics.setUserId(it)
        }
    }

    private fun setLoading(enabled: Boolean) {
        // Passing true disables the button and shows its loading state, and passing false enables
        // it again.
        view?.setButtonState(
            ButtonUiState.Builder()
                .setEnabled(!enabled)
                .setLoading(enabled)
                .build()
        )
    }

    private fun isProfileIncomplete(): Boolean {
        // The profile counts as incomplete only when settings require account info and the user is
        // logged in, and either the phone or the document number is an empty string.
        val accountUser = accountManager.getUserInfo()
        val hasAllRequiredDetails = accountUser.phone.isNotEmpty() && accountUser.documentNumber.isNotEmpty()
        return applicationConfigManager.getSettingsManager().isAccountInfoRequired()
                && accountManager.isLoggedIn() && !hasAllRequiredDetails
    }

    override fun onCreateAccountClick() {
        view?.showBiometricPrompt()
    }

    override fun onLoginClick(emailAddress: String, password: String) {
        // If either field is empty, a message is shown and no request is made, and the loading
        // state is left unchanged.
        if (TextUtils.isEmpty(emailAddress) || TextUtils.isEmpty(password)) {
            view?.showMessageRes(R.string.all_fields_are_mandatory)
            return
        }
        userEmail = emailAddress
        setLoading(true)
        accountApi.login(emailAddress, password, accountManager.getLanguage(), loginCallback)
    }

    override fun onResetPasswordResult(resultCode: Int) {
        // Only RESULT_OK shows loading, and any other result code is ignored.
        if (resultCode == Activity.RESULT_OK) {
            view?.showLoading()
        }
    }

    override fun onGuestClick() {
        if (isOfflineLoginEnabled()) {
            view?.navigateToHome()
        } else {
            view?.clearFields()
        }
    }

    override fun resume() {
        // This runs on every resume, so the biometric prompt reopens each time the screen returns
        // while biometrics are enabled.
        if (deviceBiometrics.isBiometricEnabled()) {
            startBiometricLogin()
        } else {
            view?.showLoginError()
        }

        // This check is independent of the biometric branch above and shows an email error with
        // the saved account's email.
        if (hasEmailPrefill) {
            view?.showEmailError(getAccountEmail())
        }
    }

    override fun onWebPageOpenFailed() {
        view?.showMessageRes(R.string.could_not_open_contact_us_page)
    }

    override fun onForgotPasswordClick() {
        startBiometricLogin()
    }

    override fun onBackClick() {
        view?.close()
    }

    override fun onHelpClick() {
        val contactUsConfig = applicationConfigManager.getSettingsManager().getAppConfig().contactUs()
        // When enabled, the URL comes from the stored WordPress content; when disabled, the config
        // URL goes to setEmail, and a null URL does nothing.
        if (contactUsConfig.isEnabled()) {
            openContactUs()
        } else {
            contactUsConfig.url?.let { view?.setEmail(it) }
        }
    }

    private fun openContactUs() {
        val contactUs = preferenceManager.getWordPressContent()
        // The URL is resolved twice with the same arguments, and an empty result shows the
        // could-not-open message instead.
        if (WordpressDataMapper.getContactUsUrl(contactUs, accountManager.getLanguage()).isNotEmpty()) {
            view?.setEmail(WordpressDataMapper.getContactUsUrl(contactUs, accountManager.getLanguage()))
        } else {
            view?.showMessageRes(R.string.could_not_open_contact_us_page)
        }
    }

    /**
     * All three must hold, so a response with isLogin true and id "5" but status 0 still returns
     * false and leads loginCallback to handleError.
     */
    private fun isSuccessfulLogin(response: AccountApiCallResponse): Boolean =
        response.isLogin && response.id != "-1" && response.status != 0
}
