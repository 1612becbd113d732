/*
 * Runs the requests behind the sign-up user info screen: it stores the entered details in the
 * account manager's sign-up data, checks whether the email is already used, creates the account
 * and then finishes the session. saveUserInfo starts the chain. The email check answers the view
 * through setContinueEnabled, and in the presenter that calls createAccount or
 * createAccountWithVehicle. createAccount ends in responseCallback, which saves the returned
 * account. createAccountWithVehicle answers through hideKeyboard, which leads to loginAfterSignUp.
 * Both success paths then register the Firebase token and call navigateAfterSignUp.
 */
package com.evdatec.ui.signup.userinfo

import app.account2.AccountManager
import errors.ApiErrorMapper
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.evdatec.R
import com.evdatec.data.dto.api.account.request.FirebaseTokenRequest
import com.evdatec.data.dto.api.account.request.LazAccountDetailRequest
import com.evdatec.data.dto.api.account.request.NewAccountRequest
import com.evdatec.data.dto.api.account.response.AccountApiCallResponse
import com.evdatec.data.dto.api.apierror.ApiException
import com.evdatec.data.dto.api.authorisation.LoginResponse
import com.evdatec.data.dto.api.subscriptions.request.VehicleDetailRequest
import com.evdatec.domain.model.account.SignUpUserInfo
import com.evdatec.localstorage.sharedpreference.PreferenceStore
import com.evdatec.manager.ManagerProvider
import com.evdatec.manager.account.AccountManagerV3Impl
import com.evdatec.model.mapper.ResponseJsonMapper
import app.reservation.mapping.AccountModelMapper
import app.reservation.mapping.SubscriptionMappers
import app.network.ErrorListener
import api.AccountApi
import token.TokenHolder

class SignUpUserInfoInteractor(
    private val accountManager: AccountManager,
    private val accountServiceApi: AccountApi,
    private val appConfigManager: ManagerProvider,
    private val preferenceManager: PreferenceStore,
    private val tokenHolder: TokenHolder,
) : SignUpInfoModel() {
    /**
     * Used only by createAccount. On success the JSON becomes an AccountApiCallResponse, which is
     * mapped to an account model and saved with the preference store. Only after that is the
     * Firebase token sent with accountManager.getToken() and the next screen chosen. An API error
     * passes its mapped text to showFirstNameError. A failure and a network error both go to
     * showDayError, with error_no_internet and error_no_network respectively.
     */
    private val responseCallback = object : ErrorListener {
        override fun onApiError(apiException: ApiException) {
            view().showFirstNameError(ApiErrorMapper.mapApiErrorToMessage(apiException))
        }

        override fun onResponse(response: JsonObject) {
            val apiCallResponse = ResponseJsonMapper.responseToObject(response, AccountApiCallResponse::class.java)
            val model = AccountModelMapper.getInstance().map(apiCallResponse)
            accountManager.saveAccount(model, preferenceManager)
            registerFirebaseToken()
            navigateAfterSignUp()
        }

        override fun onFailure() {
            view().showDayError(R.string.error_no_internet)
        }

        override fun onNetworkError() {
            view().showDayError(R.string.error_no_network)
        }
    }

    /**
     * Prefers the settings manager's country code and falls back to the stored country's code.
     * When neither exists the result is null, and the request is sent with country null.
     */
    private fun resolveCountryCode(): String? =
        appConfigManager.getSettingsManager().countryCode
            ?: preferenceManager.getCountry()?.countryCode

    private fun isAccountFlagEnabled(): Boolean = appConfigManager.getSettingsManager().isAccountV3Enabled()

    /**
     * Does nothing when tokenHolder has no token. EmptyResponseCallback discards every outcome, so
     * this registration never changes the sign-up flow.
     */
    private fun registerFirebaseToken() {
        tokenHolder.getToken()?.let {
            accountServiceApi.sendFirebaseToken(FirebaseTokenRequest(accountManager.getToken(), it), EmptyResponseCallback())
        }
    }

    /**
     * Runs only when marketing is enabled. Each list is joined only if the CMS content has
     * non-empty text for it and the user ticked that option. For example, offers text present,
     * hasOffersAllowed true and hasNewsAllowed false subscribes to offers alone.
     */
    private fun subscribeMarketingPreferences(info: SignUpUserInfo) {
        if (!appConfigManager.getSettingsManager().isMarketingEnabled) {
            return
        }
        if (!preferenceManager.getWordPressContent().subscribeToOffers.isNullOrEmpty() && info.hasOffersAllowed) {
            appConfigManager.getSessionManager().subscribeToOffers(info.email, ErrorListener.NoOpErrorListener())
        }
        if (!preferenceManager.getWordPressContent().subscribeToNews.isNullOrEmpty() && info.hasNewsAllowed) {
            appConfigManager.getSessionManager().subscribeToNews(info.email, ErrorListener.NoOpErrorListener())
        }
    }

    /**
     * Called after a saved account and after a successful login. With account verification enabled
     * the view gets showForm, otherwise hideProgress.
     */
    private fun navigateAfterSignUp() {
        if (appConfigManager.getSettingsManager().isAccountVerificationEnabled) {
            view().showForm()
        } else {
            view().hideProgress()
        }
    }

    /**
     * A taken email goes to navigateNext. A free email first subscribes the marketing choices,
     * then hands the account flag to setContinueEnabled so the view side picks which create call
     * follows. Failure and network errors both go to showLoading.
     */
    private fun checkEmailAvailability(info: SignUpUserInfo) {
        accountServiceApi.checkEmail(
            info.email,
            accountManager.getLanguage(),
            object : ErrorListener {
                private fun handleResponse(response: JsonObject) {
                    if (isTaken(response)) {
                        view().navigateNext()
                    } else {
                        subscribeMarketingPreferences(info)
                        view().setContinueEnabled(isAccountFlagEnabled())
                    }
                }

                // The response format depends on the account flag
                private fun isTaken(response: JsonObject): Boolean = if (isAccountFlagEnabled()) {
                    // For example, with the flag on, a count of 1 means taken and 0 means free.
                    // With the flag off, the boolean in "d" is used as is.
                    response.get("count").asInt > 0
                } else {
                    response.get("d").asBoolean
                }

                override fun onApiError(apiException: ApiException) {
                    view().showApiError(apiException)
                }

                override fun onResponse(response: JsonObject) {
                    handleResponse(response)
                }

                override fun onFailure() {
                    view().showLoading()
                }

                override fun onNetworkError() {
                    view().showLoading()
                }
            },
        )
    }

    /**
     * Reads everything from the stored sign-up data, so saveUserInfo must have run first. A null
     * password is sent as an empty string. vehicle and creditCard are always null here.
     */
    private fun buildNewAccountRequest(): NewAccountRequest {
        val data = accountManager.getSignUpData()
        val countryCode = resolveCountryCode()
        val request = LazAccountDetailRequest(
            email = data.userInfo.email,
            firstName = data.userInfo.firstName,
            lastName = data.userInfo.lastName,
            iSOLanguageCode = accountManager.getLanguage(),
            country = countryCode,
            password = data.password ?: "",
            vehicle = null,
            creditCard = null,
            billingAddress = data.billingAddress,
            deliveryAddress = data.deliveryAddress,
            phone = accountManager.getSignUpData().cpfPhoneNumber,
            customerDocumentNumber = accountManager.getSignUpData().cpfNumber,
        )
        return NewAccountRequest(request)
    }

    override fun createAccount() {
        accountServiceApi.createAccount(buildNewAccountRequest(), responseCallback)
    }

    /**
     * Builds its own request rather than using buildNewAccountRequest. Vehicle and card come from
     * the sign-up data when present, country is null, and phone and customerDocumentNumber are not
     * passed. password!! throws when no password was stored. A successful response only calls
     * hideKeyboard, which the presenter turns into loginAfterSignUp; the body is not read.
     */
    override fun createAccountWithVehicle() {
        val data = accountManager.getSignUpData()
        val vehicle = data.vehicle?.let {
            VehicleDetailRequest().apply {
                id = 0
                active = true
                make = it.readMake()
                model = it.readModel()
                color = it.readVehicleIdV3()
                tag = it.readLicensePlate()
                state = it.readCountry()
            }
        }
        val creditCard = data.creditCard?.let {
            SubscriptionMappers.lazAccountCardRequestMapper.map(it)
        }
        val request = LazAccountDetailRequest(
            email = data.userInfo.email,
            firstName = data.userInfo.firstName,
            lastName = data.userInfo.lastName,
            iSOLanguageCode = accountManager.getLanguage(),
            country = null,
            password = data.password!!,
            vehicle = vehicle,
            creditCard = creditCard,
            billingAddress = data.billingAddress,
            deliveryAddress = data.deliveryAddress,
        )
        accountServiceApi.createAccount(NewAccountRequest(request), object : ErrorListener {
            override fun onApiError(apiException: ApiException) {
                view().showApiError(apiException)
            }

            override fun onResponse(response: JsonObject) {
                view().hideKeyboard()
            }

            override fun onFailure() {
                view().showLoading()
            }

            override fun onNetworkError() {
                view().showLoading()
            }
        })
    }

    /**
     * Clears earlier sign-up data first, so nothing from a previous attempt carries over. A
     * missing opt-in text is passed as an empty string, which the presenter leaves unshown.
     */
    override fun loadSavedPreferences() {
        accountManager.clearSignUpData()
        if (appConfigManager.getSettingsManager().isMarketingEnabled) {
            view().showNameError(
                preferenceManager.getWordPressContent().subscribeToOffers ?: "",
                preferenceManager.getWordPressContent().subscribeToNews ?: "",
            )
        }
    }

    override fun openTermsOfService() {
        val termsOfService = appConfigManager.getSettingsManager().getAppConfig().termsOfService()
        // An enabled entry opens the link from the CMS content; otherwise its url opens when it is
        // non-null.
        if (termsOfService.isEnabled()) {
            view().showDatePicker()
        } else {
            val it = termsOfService.url
            if (it != null) {
                view().showEmail(it)
            }
        }
    }

    override fun openPrivacyPolicy() {
        val privacyPolicy = appConfigManager.getSettingsManager().getAppConfig().privacyPolicy()
        // Same choice as openTermsOfService, but an enabled entry calls clearErrors instead of
        // showDatePicker.
        if (privacyPolicy.isEnabled()) {
            view().clearErrors()
        } else {
            val it = privacyPolicy.url
            if (it != null) {
                view().showEmail(it)
            }
        }
    }

    override fun isAccountLoggedIn(): Boolean = accountManager.isLoggedIn()

    override fun isPaymentRequired(): Boolean = appConfigManager.getSettingsManager().isPaymentEnabled()

    /**
     * Stores the fields before the email check, because buildNewAccountRequest,
     * createAccountWithVehicle and loginAfterSignUp read them back from the sign-up data later.
     */
    override fun saveUserInfo(signUpUserInfo: SignUpUserInfo) {
        accountManager.getSignUpData().setUserInfo(
            signUpUserInfo.firstName,
            signUpUserInfo.lastName,
            signUpUserInfo.email,
        )
        accountManager.getSignUpData().password = signUpUserInfo.password
        accountManager.getSignUpData().cpfPhoneNumber = signUpUserInfo.phoneNumber
        accountManager.getSignUpData().cpfNumber = signUpUserInfo.cpfNumber
        checkEmailAvailability(signUpUserInfo)
    }

    /**
     * Logs in with the stored email and password; password!! throws if none was saved. On success
     * the Gson-parsed LoginResponse is saved before the account model is refreshed, and the cast
     * needs accountManager to be an AccountManagerV3Impl. Every error case calls showTitle.
     */
    override fun loginAfterSignUp() {
        val data = accountManager.getSignUpData()
        accountServiceApi.login(
            data.userInfo.email,
            data.password!!,
            accountManager.getLanguage(),
            object : ErrorListener {
                override fun onApiError(apiException: ApiException) {
                    view().showTitle()
                }

                override fun onResponse(response: JsonObject) {
                    val loginResponse = Gson().fromJson(response, LoginResponse::class.java)
                    accountManager.saveLogin(loginResponse)
                    (accountManager as AccountManagerV3Impl).updateAccountModel()
                    registerFirebaseToken()
                    navigateAfterSignUp()
                }

                override fun onFailure() {
                    view().showTitle()
                }

                override fun onNetworkError() {
                    view().showTitle()
                }
            },
        )
    }

    private class EmptyResponseCallback : ErrorListener {
        override fun onApiError(apiException: ApiException) {}

        override fun onResponse(response: JsonObject) {}

        override fun onFailure() {}

        override fun onNetworkError() {}
    }

    companion object
}
