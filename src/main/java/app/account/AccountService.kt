/*
 * Connects callers to the account API, the account manager, preference storage and the
 * configuration managers. Network work goes to AccountApi, and results come back only through the
 * ErrorListener the caller passes in. The other methods read or write local state directly.
 * Onboarding checks compare the stored version with the one from the settings manager.
 */
package app.account

import app.account2.AccountManager
import app.analytics.Analytics
import api.AccountApi
import app.network.ErrorListener
import token.TokenHolder
import com.franmontiel.persistentcookiejar.ClearableCookieJar
import com.google.gson.JsonElement
import com.evdatec.data.dto.api.account.request.FirebaseTokenRequest
import com.evdatec.data.dto.api.apierror.ApiException
import com.evdatec.data.dto.api.apierror.ErrorCodes
import com.evdatec.domain.model.account.AccountModel
import com.evdatec.domain.model.wordpress.WordPressContent
import com.evdatec.localstorage.sharedpreference.PreferenceStore
import com.evdatec.manager.ManagerProvider
import com.evdatec.manager.account.AccountManagerV3Impl
import com.evdatec.model.mapper.ResponseJsonMapper

class AccountService(
    private val accountApi: AccountApi,
    private val accountManager: AccountManager,
    private val tokenHolder: TokenHolder,
    private val prefsManager: PreferenceStore,
    private val appConfigManager: ManagerProvider,
    private val analytics: Analytics,
    private val cookieJar: ClearableCookieJar,
) {

    /**
     * Requests the account for the email last stored in preferences; the result arrives through
     * the listener.
     */
    fun loadAccount(responseListener: ErrorListener) {
        accountApi.getAccount(prefsManager.accountEmail, responseListener)
    }

    fun loadUserProfile(responseListener: ErrorListener) {
        accountApi.loadUserProfile(responseListener)
    }

    /**
     * A model with a null token clears the shared cookie jar; a model with a token leaves cookies
     * untouched.
     */
    fun onAccountUpdated(accountData: AccountModel) {
        if (isTokenMissing(accountData)) {
            clearCookies()
        }
    }

    fun clearCookies() {
        cookieJar.clear()
    }

    fun restoreAccount() {
        accountManager.update(prefsManager.account)
    }

    fun fetchConfig(apiResponseListener: ErrorListener) {
        accountApi.loadConfig(apiResponseListener)
    }

    fun isPaymentEnabled(): Boolean {
        return appConfigManager.getSettingsManager().isPaymentEnabled()
    }

    fun isGuestCheckoutAllowed(): Boolean {
        return appConfigManager.getSettingsManager().isGuestCheckoutAllowed()
    }

    /**
     * True only when the exception carries an error whose code matches
     * ACCOUNT_TOKEN_EMPTY_OR_INVALID; an exception with no error gives false.
     */
    fun isTokenInvalid(apiException: ApiException): Boolean {
        return apiException.error?.code == ErrorCodes.ACCOUNT_TOKEN_EMPTY_OR_INVALID.code
    }

    fun refreshConfig(apiResponseListener: ErrorListener) {
        appConfigManager.getSessionManager().fetchConfig(accountManager.accountKey, apiResponseListener)
    }

    /**
     * Posts the push token only when a user is logged in and the token holder has a token; the
     * reply is discarded through a listener whose callbacks do nothing.
     */
    fun sendFirebaseToken() {
        val token = tokenHolder.token
        if (accountManager.isLoggedIn() && token != null) {
            accountApi.postFirebaseToken(
                FirebaseTokenRequest(
                    accountManager.token,
                    token
                ),
                EmptyResponseListener()
            )
        }
    }

    fun reportAccountKey(authResponse: AccountModel) {
        authResponse.accountKey?.let {
            analytics.setAccountKey(it)
        }
    }

    fun saveAccount(accountData: AccountModel) {
        accountManager.saveAccount(accountData, prefsManager)
    }

    /**
     * The JSON response is mapped to a String, and that value is written to the email preference.
     */
    fun storeSessionToken(response: JsonElement) {
        val token = ResponseJsonMapper.responseToObject(response, String::class.java)
        prefsManager.email = token
    }

    fun saveOnboardingVersion() {
        prefsManager.setVersion(appConfigManager.getSettingsManager().getVersion())
    }

    private fun isOnboardingVersionOutdated():Boolean {
        // True once the stored version reaches the configured version; for example, stored 3 with
        // version 3 gives true.
        return prefsManager.storedVersion >= appConfigManager.getSettingsManager().getVersion()
    }

    private fun isTokenMissing(model: AccountModel):Boolean {
        return model.token == null
    }

    private fun hasSeenOnboarding():Boolean {
        return prefsManager.isLoggedIn
    }

    /**
     * Requires the account manager to be an AccountManagerV3Impl, or the cast throws
     * ClassCastException; refreshAccountManager has the same requirement.
     */
    fun updatePromotions(promotions: List<*>) {
        (accountManager as AccountManagerV3Impl).updatePromotions(promotions)
    }

    fun saveWordPressContent(wordPressData: JsonElement) {
        prefsManager.setWordPressContent(WordPressContent(appConfigManager.getSettingsManager().getWordPressContentId(), wordPressData))
    }

    fun updateAccountState(value: Boolean) {
        accountManager.updateState(value)
    }

    fun refreshAccountManager() {
        (accountManager as AccountManagerV3Impl).updateAccountModel()
    }

    /**
     * True only when settings require a profile, a user is logged in, and phone or document number
     * is empty; a logged-in user with a phone but an empty document number gives true.
     */
    fun needsProfileCompletion(): Boolean {
        val userInfo = accountManager.getUserInfo()
        val isProfileIncomplete = userInfo.phone.isEmpty() || userInfo.documentNumber.isEmpty()
        return appConfigManager.getSettingsManager().isProfileRequired() && accountManager.isLoggedIn() && isProfileIncomplete
    }

    fun hasSeenOnboardingForUi(): Boolean {
        return hasSeenOnboarding()
    }

    /**
     * Pages show only when the stored version is below the configured one and update pages exist;
     * stored 2 against version 3 with two pages gives true.
     */
    fun shouldShowOnboardingPages(): Boolean {
        val shouldShow = when {
            isOnboardingVersionOutdated() -> false
            else -> appConfigManager.getSettingsManager().getOnBoardingVersionUpdatePages().isNotEmpty()
        }
        return shouldShow
    }

    internal class EmptyResponseListener internal constructor() : ErrorListener {
        override fun onApiError(apiException: ApiException) {}

        override fun onSuccess(response: JsonElement) {}

        override fun onFailure() {}

        override fun onNetworkError() {}
    }
}
