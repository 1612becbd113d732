/*
 * Runs the launch-time work behind the presenter. initialize() starts three requests (account
 * data, WordPress content, the stored email), checkPermissions() checks Google Pay readiness, and
 * start() chooses where the app goes next. Each outcome of these four steps, success or failure,
 * ends in a call to one LauncherView method (showLogo, navigateToMain, finishLaunch, showUpdate),
 * so the presenter can mark that step done. When the account v3 setting is on, a second request
 * loads promotions before showLogo is sent. start() reads the saved onboarding version and the
 * account info to pick one of four destinations, and stores the current onboarding version for
 * three of them.
 */
package com.evdatec.ui.launcher

import android.content.Context
import app.account2.AccountManager
import app.account3.AccountService
import api.AccountApi
import app.analytics.Analytics
import app.network.ErrorListener
import app.payment2.GooglePayHelper
import app.reservation.mapping.AccountModelMapper
import token.TokenHolder
import com.franmontiel.persistentcookiejar.ClearableCookieJar
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.evdatec.data.dto.api.account.request.FirebaseTokenRequest
import com.evdatec.data.dto.api.account.response.AccountApiCallResponse
import com.evdatec.data.dto.api.account.v3.response.AccountDataV3Response
import com.evdatec.data.dto.api.apierror.ApiException
import com.evdatec.data.dto.api.apierror.ErrorCodes
import com.evdatec.domain.model.account.AccountModel
import com.evdatec.domain.model.wordpress.WordPressContent
import com.evdatec.localstorage.sharedpreference.PreferenceStore
import com.evdatec.manager.ManagerProvider
import com.evdatec.manager.account.AccountManagerV3Impl
import com.evdatec.model.mapper.ResponseJsonMapper

/**
 * Results go back through getPresenter(), cast to LauncherView.
 */
class LauncherModel(
        private val accountApi: AccountApi,
        private val accountManager: AccountManager,
        private val tokenHolder: TokenHolder,
        private val prefsManager: PreferenceStore,
        private val appConfigManager: ManagerProvider,
        private val analytics: Analytics,
        private val cookieJar: ClearableCookieJar,
        private val accountServiceProxy: AccountService
) : LauncherPresenter2() {
    /**
     * Discards every outcome of the Firebase token registration, so the launch never waits on it.
     */
    internal class NoOpCallback : ErrorListener {
        override fun onApiError(apiException: ApiException) {}

        override fun onResponse(response: JsonElement) {}

        override fun onFailure() {}

        override fun onNetworkError() {}
    }

    /**
     * The presenter, which takes the launch steps' results.
     */
    override fun getPresenter(): LauncherView = super.getPresenter() as LauncherView

    /**
     * Each request reports through its own presenter signal, so the order in which they complete
     * does not matter to the launch.
     */
    override fun initialize() {
        super.initialize()
        loadAccountData()
        fetchWordPressContent()
        fetchRemoteConfig()
    }

    /**
     * A null context skips the Google Pay check and stores no readiness value, but still sends
     * showUpdate so the launch is not blocked.
     */
    override fun checkPermissions(context: Context?) {
        if (context != null) {
            val googlePayHelper = GooglePayHelper(context)
            googlePayHelper.isReadyToPay(object : GooglePayHelper.ReadyToPayListener {
                override fun onResult(ready: Boolean) {
                    // Saved before the signal, so the readiness value is already stored when the
                    // presenter can run start().
                    accountManager.setGooglePayReady(ready)
                    getPresenter().showUpdate()
                }
            })
        } else {
            getPresenter().showUpdate()
        }
    }

    /**
     * Branches are tried in order and the first match wins. For example, when
     * prefsManager.isLoggedIn() is true the user goes to the main onboarding even if update pages
     * are pending. Only the last branch leaves the stored version unchanged.
     */
    override fun start() {
        when {
            // showError leads to the main onboarding screen.
            isFirstTimeUser() -> {
                getPresenter().showError()
                saveAppVersion()
            }
            // Promo onboarding. Saving the version afterwards makes hasPendingOnboardingPages
            // false on later launches.
            hasPendingOnboardingPages() -> {
                getPresenter().showNoInternet()
                saveAppVersion()
            }
            // Leads to the missing-account-information screen, opened as a new task.
            needsAccountInfo() -> {
                getPresenter().navigateToHome()
                saveAppVersion()
            }
            else -> getPresenter().navigateToLogin()
        }
    }

    private fun loadAccountData() {
        // The request is keyed by the account email saved in preferences.
        accountApi.getAccountData(prefsManager.getAccountEmail(), object : ErrorListener {
            override fun onApiError(apiException: ApiException) {
                // An empty or invalid token drops the stored cookies and tries to register the
                // Firebase token. Any other API error falls back to the account kept in
                // preferences.
                if (isTokenInvalid(apiException)) {
                    clearCookies()
                    sendFirebaseToken()
                } else {
                    clearStoredAccount()
                }
                // Sent on every API error, so a failed account load never holds up the launch.
                getPresenter().showLogo()
            }

            override fun onResponse(response: JsonElement) {
                saveResponse(response)
                // With account v3 on, showLogo waits for the promotions request, which sends it
                // itself.
                if (isMaintenanceRequired()) {
                    fetchAccountPromotions()
                } else {
                    getPresenter().showLogo()
                }
            }

            override fun onFailure() {
                onAccountReset()
            }

            override fun onNetworkError() {
                onAccountReset()
            }

            // Compares only the error code; a null error never matches.
            private fun isTokenInvalid(apiException: ApiException): Boolean {
                return apiException.getError()?.code == ErrorCodes.ACCOUNT_TOKEN_EMPTY_OR_INVALID.code
            }

            private fun saveResponse(response: JsonElement) {
                // v3 payloads are parsed straight from JSON with Gson. The other path goes through
                // ResponseJsonMapper and also handles cookies, analytics and Firebase
                // registration, which this branch does not do.
                if (isMaintenanceRequired()) {
                    val responseData = Gson().fromJson(response, AccountDataV3Response::class.java)
                    val accountResponse = AccountApiCallResponse(responseData)
                    val accountModel = AccountModelMapper.getInstance().map(accountResponse)
                    // The cast that follows requires the account manager to be an
                    // AccountManagerV3Impl; any other implementation throws ClassCastException.
                    accountManager.saveAccount(accountModel, prefsManager)
                    (accountManager as AccountManagerV3Impl).updateAccountModel()
                } else {
                    val apiCallResponse = ResponseJsonMapper.responseToObject(response, AccountApiCallResponse::class.java)
                    val accountModel = AccountModelMapper.getInstance().map(apiCallResponse)
                    accountManager.saveAccount(accountModel, prefsManager)

                    // Cookies are kept only while the saved account carries a token.
                    if (hasNoToken(accountModel)) {
                        clearCookies()
                    }

                    trackAccountKey(accountModel)
                    sendFirebaseToken()
                }
            }
        })
    }

    /**
     * True when the account v3 setting is on. This chooses both the parsing path and whether
     * promotions are fetched.
     */
    private fun isMaintenanceRequired(): Boolean {
        return appConfigManager.getSettingsManager().isAccountV3Enabled()
    }

    /**
     * Second request of the v3 path. Every outcome ends in showLogo, either directly or through
     * onAccountReset.
     */
    private fun fetchAccountPromotions() {
        accountServiceProxy.getAccount(object : ErrorListener {
            override fun onApiError(apiException: ApiException) {
                onAccountReset()
            }

            override fun onResponse(response: JsonElement) {
                // Expects promotions to be present, since the !! on the next line throws on a null
                // list. The cast also needs an AccountManagerV3Impl.
                val apiCallResponse = ResponseJsonMapper.responseToObject(response, AccountApiCallResponse::class.java)
                (accountManager as AccountManagerV3Impl).updatePromotions(apiCallResponse.promotions!!.toList())
                getPresenter().showLogo()
            }

            override fun onFailure() {
                onAccountReset()
            }

            override fun onNetworkError() {
                onAccountReset()
            }
        })
    }

    private fun hasNoToken(accountModel: AccountModel): Boolean {
        return accountModel.token == null
    }

    private fun trackAccountKey(accountModel: AccountModel) {
        val accountKey = accountModel.accountKey
        // A missing account key leaves the analytics user id as it was.
        accountKey?.let { analytics.setUserId(it) }
    }

    private fun clearCookies() {
        cookieJar.clear()
    }

    /**
     * Needs both a logged-in account and a Firebase token; otherwise nothing is sent.
     */
    private fun sendFirebaseToken() {
        val token = tokenHolder.getFirebaseToken()
        if (accountManager.isLoggedIn() && token != null) {
            accountApi.registerFirebaseToken(FirebaseTokenRequest(accountManager.getToken(), token), NoOpCallback())
        }
    }

    /**
     * Does not empty the account. It replaces the manager's account with the copy kept in
     * preferences, so a failed refresh falls back to the last saved data.
     */
    private fun clearStoredAccount() {
        val accountModel = prefsManager.getAccount()
        accountManager.setAccount(accountModel)
    }

    /**
     * Shared fallback for failed account or promotions requests. It still sends showLogo so the
     * launch continues.
     */
    private fun onAccountReset() {
        clearStoredAccount()
        getPresenter().showLogo()
    }

    /**
     * Both this and isFirstLaunch return prefsManager.isLoggedIn().
     */
    private fun isFirstTimeUser(): Boolean {
        return isFirstLaunch()
    }

    /**
     * True when the stored onboarding version is below the configured one and the configured
     * update page list is not empty. For example, stored 3, configured 4 and two pages gives true;
     * stored 4 and configured 4 gives false.
     */
    private fun hasPendingOnboardingPages(): Boolean {
        return !isAppUpdateRequired() && appConfigManager.getSettingsManager().getOnBoardingVersionUpdatePages().isNotEmpty()
    }

    /**
     * Requires all three: the setting asks for account info, a user is logged in, and the phone or
     * document number is empty. For example, a set phone with an empty document number gives true
     * when the other two hold.
     */
    private fun needsAccountInfo(): Boolean {
        val info = accountManager.getUserInfo()
        val isInfoMissing = info.phone.isEmpty() || info.documentNumber.isEmpty()
        return appConfigManager.getSettingsManager().isAccountInfoRequired() && accountManager.isLoggedIn() && isInfoMissing
    }

    private fun isFirstLaunch(): Boolean {
        return prefsManager.isLoggedIn()
    }

    /**
     * True when no newer onboarding version is waiting: a stored 5 against a configured 5 or 4
     * gives true.
     */
    private fun isAppUpdateRequired(): Boolean {
        return prefsManager.getStoredVersion() >= appConfigManager.getSettingsManager().getOnBoardingVersion()
    }

    /**
     * Records the configured onboarding version as seen; start() calls this for every destination
     * except the final else branch.
     */
    private fun saveAppVersion() {
        prefsManager.setVersion(appConfigManager.getSettingsManager().getOnBoardingVersion())
    }

    /**
     * Public, unlike the other steps. Every outcome, including the setting being off, ends in
     * navigateToMain, which the presenter counts as one of its five launch signals.
     */
    fun fetchWordPressContent() {
        if (!appConfigManager.getSettingsManager().isWordPressEnabled()) {
            getPresenter().navigateToMain()
            return
        }
        appConfigManager.getSessionManager().getWordPressContent(accountManager.getLanguage(), object : ErrorListener {
            override fun onApiError(apiException: ApiException) {
                getPresenter().navigateToMain()
            }

            override fun onResponse(response: JsonElement) {
                // Stored under the configured content id together with the raw response JSON.
                prefsManager.setWordPressContent(WordPressContent(appConfigManager.getSettingsManager().getWordPressContentId(), response))
                getPresenter().navigateToMain()
            }

            override fun onFailure() {
                getPresenter().navigateToMain()
            }

            override fun onNetworkError() {
                getPresenter().navigateToMain()
            }
        })
    }

    /**
     * Loads the email and stores it. Every outcome ends in finishLaunch, so a failed request only
     * leaves the stored email unchanged.
     */
    private fun fetchRemoteConfig() {
        accountApi.getEmail(object : ErrorListener {
            override fun onApiError(apiException: ApiException) {
                getPresenter().finishLaunch()
            }

            override fun onResponse(response: JsonElement) {
                saveEmail(response)
                getPresenter().finishLaunch()
            }

            override fun onFailure() {
                getPresenter().finishLaunch()
            }

            override fun onNetworkError() {
                getPresenter().finishLaunch()
            }

            private fun saveEmail(email: JsonElement) {
                // The JSON is read as a plain string value.
                val email = ResponseJsonMapper.responseToObject(email, String::class.java)
                prefsManager.setEmail(email)
            }
        })
    }
}
