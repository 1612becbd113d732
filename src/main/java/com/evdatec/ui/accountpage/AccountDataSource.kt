/*
 * Supplies the account page's URLs and flags, and runs the sign-out flow against the account API.
 * Each URL getter reads the payment config from the settings manager. If the matching step entry
 * is enabled, the getter builds the URL from stored WordPress content for the account language;
 * otherwise it returns that entry's label. signIn sets the account manager's loading flag and then
 * branches on offline mode. In offline mode it clears local session data with no server call.
 * Otherwise it calls removeDevice and then logOutSession, and it clears local data only if the
 * logout response reports success. Results and errors reach the view as AccountPageCallbacks, and
 * the error paths also reset the loading flag.
 */
package com.evdatec.ui.accountpage

import app.account2.AccountManager
import api.AccountApi
import app.config.AppConfigResponse
import errors.ApiErrorMapper
import app.network.ErrorListener
import session.OngoingSessionManager
import app.pelrazo.PelraZo
import token.TokenHolder

import com.franmontiel.persistentcookiejar.ClearableCookieJar
import com.google.gson.JsonObject
import com.evdatec.R
import com.evdatec.data.dto.api.account.request.FirebaseTokenRequest
import com.evdatec.data.dto.api.apierror.ApiException
import com.evdatec.localstorage.sharedpreference.PreferenceStore
import com.evdatec.manager.ManagerProvider
import com.evdatec.manager.ReservationManager
import com.evdatec.model.mapper.WordpressDataMapper

/**
 * All collaborators are injected. clearSession uses six of them: realmStorage, reservationManager,
 * accountManager, preferenceStorage, cookieJar and ongoingSessionManager.
 */
class AccountDataSource(
    private val accountServiceAPI: AccountApi,
    private val accountManager: AccountManager,
    private val tokenHolder: TokenHolder,
    private val realmStorage: PelraZo,
    private val reservationManager: ReservationManager,
    private val preferenceStorage: PreferenceStore,
    private val appConfigManager: ManagerProvider,
    private val cookieJar: ClearableCookieJar,
    private val ongoingSessionManager: OngoingSessionManager
) : BaseAccountDataSource() {

    override fun getFaqUrl(): String {
        // An enabled config entry means the URL comes from WordPress content for the account
        // language. Otherwise the config URL is used, and a null URL throws NullPointerException.
        return if (isFaqFromConfig()) {
            WordpressDataMapper.getFaqUrl(
                preferenceStorage.wordPressContent, accountManager.language
            )
        } else {
            getRemoteConfig().getDefaultStepA().getLabel()!!
        }
    }

    /**
     * Uses the same rule as getFaqUrl with step B. When step B is enabled, the URL is the
     * WordPress contact-us URL; otherwise it is step B's label, which must be non-null or the call
     * throws.
     */
    override fun getContactUsUrl(): String {
        return if (isContactUsFromConfig()) {
            WordpressDataMapper.getContactUsUrl(
                preferenceStorage.wordPressContent, accountManager.language
            )
        } else {
            getRemoteConfig().getDefaultStepB().getLabel()!!
        }
    }

    /**
     * Uses step C for the pay-a-fine URL. When step C is enabled, buildPayAFineUrl reads it from
     * WordPress content; otherwise step C's non-null label is returned.
     */
    override fun getPayAFineUrl(): String {
        return if (isPayAFineFromConfig()) {
            buildPayAFineUrl()
        } else {
            getRemoteConfig().getDefaultStepC().getLabel()!!
        }
    }

    private fun buildPayAFineUrl(): String =
        WordpressDataMapper.getPayAFineUrl(preferenceStorage.wordPressContent, accountManager.language)

    override fun getVersionCode(): Int = appConfigManager.settingsManager.versionNumber

    /**
     * Uses step D. When enabled, the WordPress base URL is returned with the account language code
     * included; otherwise step D's non-null label is returned.
     */
    override fun getBaseUrl(): String {
        return if (isBaseUrlFromConfig()) {
            WordpressDataMapper.getBaseUrlWithLangCode(
                preferenceStorage.wordPressContent, accountManager.language
            )
        } else {
            getRemoteConfig().getDefaultStepD().getLabel()!!
        }
    }

    override fun isTestMode(): Boolean = appConfigManager.settingsManager.isSandbox()

    /**
     * A guest account counts as busy even when accountManager reports otherwise.
     */
    override fun isSignedIn(): Boolean = accountManager.isLoading || accountManager.isGuestMode

    override fun hasActiveReservation(): Boolean = accountManager.hasActiveReservation()

    override fun hasSession(): Boolean = accountManager.hasSession()

    /**
     * Marks the account as loading before any network call. markSignedOut, reached from the
     * completion and error paths below, clears the flag again.
     */
    override fun signIn() {
        accountManager.setLoading(true)
        sendFirebaseToken()
    }

    private fun sendFirebaseToken() {
        val token = tokenHolder.firebaseToken
        // With no Firebase token, nothing is sent; the session error resets the flag and the button.
        if (token == null) showSessionError()
        if (token != null) {
            // A logged-in user skips removing the device and goes straight to the status check.
            if (isLoggedIn()) {
                checkAccountStatus()
            } else {
                // Unregisters the device by pairing the account's stored token with the Firebase
                // token. Only a successful response continues to checkAccountStatus; each other
                // callback ends the flow with a message.
                accountServiceAPI.removeDevice(
                    FirebaseTokenRequest(accountManager.getToken(), token),
                    object : ErrorListener {
                        override fun onApiError(apiException: ApiException) = handleApiError(apiException)

                        override fun onResponse(response: JsonObject) {
                            checkAccountStatus()
                        }

                        override fun onFailure() = showSessionError()

                        override fun onNetworkError() = showNetworkError()
                    }
                )
            }
        }
    }

    /**
     * Reads the settings manager's offline mode on every call. On the online path it is therefore
     * checked twice: once in sendFirebaseToken and again in checkAccountStatus.
     */
    private fun isLoggedIn(): Boolean = appConfigManager.settingsManager.isOfflineMode()

    /**
     * In offline mode, local data is wiped and the confirmation shown without contacting the
     * server. Otherwise the server session is ended first.
     */
    private fun checkAccountStatus() {
        if (isLoggedIn()) {
            clearSession()
            (view() as AccountPageCallbacks).showSignOutConfirmation()
            markSignedOut()
        } else {
            accountServiceAPI.logOutSession(object : ErrorListener {
                override fun onApiError(apiException: ApiException) = handleApiError(apiException)

                override fun onResponse(response: JsonObject) {
                    handleResponse(response)
                    // Runs after handleResponse whether or not the response reported success, so
                    // the loading flag is cleared in both cases.
                    markSignedOut()
                }

                override fun onFailure() = showSessionError()

                override fun onNetworkError() = showNetworkError()
            })
        }
    }

    private fun markSignedOut() {
        accountManager.setLoading(false)
    }

    /**
     * On success, local data is cleared before the view shows the confirmation. When the flag is
     * false, local data is kept and the generic session error is shown.
     */
    private fun handleResponse(response: JsonObject) {
        if (hasSuccess(response)) {
            clearSession()
            (view() as AccountPageCallbacks).showSignOutConfirmation()
        } else {
            (view() as AccountPageCallbacks).showAccountErrorRes(R.string.dialog_error_session_error_message)
        }
    }

    /**
     * If the mapped text is blank, for example an empty string or only spaces, the generic session
     * error is shown instead. Both branches reset the loading flag.
     */
    private fun handleApiError(exception: ApiException) {
        val message = ApiErrorMapper.map(exception)
        if (!message.isBlank()) {
            markSignedOut()
            (view() as AccountPageCallbacks).showAccountMessage(message)
        } else {
            showSessionError()
        }
    }

    /**
     * Resets the loading flag, then asks the view to show the generic session error resource.
     * showNetworkError below does the same with the no-connection resource.
     */
    private fun showSessionError() {
        markSignedOut()
        (view() as AccountPageCallbacks).showAccountErrorRes(R.string.dialog_error_session_error_message)
    }

    private fun showNetworkError() {
        markSignedOut()
        (view() as AccountPageCallbacks).showAccountErrorRes(R.string.dialog_error_no_internet_connection_message)
    }

    /**
     * Wipes local account state: stored data, reservations, account data, session preferences,
     * every cookie in the jar and the ongoing session. Later requests therefore carry no session
     * cookies.
     */
    private fun clearSession() {
        realmStorage.clear()
        reservationManager.clear()
        accountManager.clear()
        preferenceStorage.clearSession()
        cookieJar.clear()
        ongoingSessionManager.clearOngoingSession()
    }

    /**
     * Reads the Boolean member "d" of the logout response. Gson's get returns null for a missing
     * member, so a response without "d" throws here.
     */
    private fun hasSuccess(response: JsonObject): Boolean {
        return response.get("d").asBoolean
    }

    /**
     * Fetched anew on every call. Within one URL getter, the isEnabled check and the getLabel read
     * therefore each query the settings manager separately.
     */
    private fun getRemoteConfig(): AppConfigResponse {
        return appConfigManager.settingsManager.getPaymentConfig()
    }

    private fun isPayAFineFromConfig(): Boolean {
        return getRemoteConfig().getDefaultStepC().isEnabled()
    }

    private fun isContactUsFromConfig(): Boolean {
        return getRemoteConfig().getDefaultStepB().isEnabled()
    }

    private fun isFaqFromConfig(): Boolean {
        return getRemoteConfig().getDefaultStepA().isEnabled()
    }

    private fun isBaseUrlFromConfig(): Boolean {
        return getRemoteConfig().getDefaultStepD().isEnabled()
    }

    companion object
}
