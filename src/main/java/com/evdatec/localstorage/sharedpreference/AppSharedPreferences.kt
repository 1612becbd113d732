/*
 * Stores app state in one private SharedPreferences file: flags, tokens, counters and Gson-encoded
 * objects. Each getter returns a fixed fallback when its key is absent, and each setter writes the
 * format its getter parses back. The account and app config fall back to an empty JSON object
 * rather than null. The later override group gives the interface's other names to the same
 * entries, so both names read and write one key. isLoggedIn consumes the first-time flag, so call
 * order matters.
 */
package com.evdatec.localstorage.sharedpreference

import android.content.Context
import androidx.core.content.edit
import com.google.gson.Gson
import com.evdatec.domain.model.account.AccountModel
import com.evdatec.domain.model.location.Country
import com.evdatec.domain.model.waitinglist.WaitingListPurchaseState
import com.evdatec.domain.model.wordpress.WordPressContent
import app.util2.AndroidUtils
import app.util2.DateUtils
import java.util.Locale
import org.threeten.bp.ZonedDateTime

class AppSharedPreferences(private val context: Context) : PreferenceStore {

  /**
   * Opened lazily on first access, so building the class does no disk work.
   */
  private val preferences by lazy {
    context.getSharedPreferences("Indigo_shared_preferences", Context.MODE_PRIVATE)
  }

  /**
   * One Gson instance serves every JSON getter and setter below.
   */
  private val gson by lazy {
        Gson()
    }

  /**
   * These strings are the persisted keys, so changing one orphans the value already saved under
   * the old string.
   */
  companion object {
    private const val PREF_IS_FIRST_TIME = "isFirstTime"
    private const val PREF_ACCOUNT_DATA = "preference_account_data"
    private const val PREF_APP_CONFIG = "preference_app_config"
    private const val PREF_ACCESS_TOKEN = "prefs_access_token"
    private const val PREF_REFRESH_TOKEN = "prefs_refresh_token"
    private const val PREF_ACCOUNT_PASS = "pref_set_account_pass_as_home"
    private const val PREF_PAY_TYPE = "pref_set_pay_as_you_go"
    private const val PREF_SESSION = "prefs_ask_for_rating_seen_last"
    private const val PREF_COUNTRY = "pref_application_country"
    private const val PREF_LOGOUT = "prefs_ask_for_rating_finished_flow"
    private const val PREF_AFR_SUCCESS = "prefs_afr_number_of_success_purchases"
    private const val PREF_EMAIL = "indigo_excluded_fields"
    private const val PREF_WAITING_LIST_STATE = "preference_new_waiting_list_state"
    private const val PREF_LAST_SEEN_PROMO_VERSION = "prefs_last_seen_promo_version"
  }

  /**
   * Only isLoggedIn calls this, so every later read of the first-time flag sees false.
   */
  private fun markFirstTimeDone() {
    preferences.edit {
      putBoolean(PREF_IS_FIRST_TIME, false)
    }
  }

  override fun getWaitingListPurchaseState(): WaitingListPurchaseState {
      val lastStateString = preferences.getString(
        PREF_WAITING_LIST_STATE,
        WaitingListPurchaseState.NO_ACTION.name,
      )
      // The fallback is NO_ACTION's name, and the stored value must be a current constant name or
      // valueOf throws IllegalArgumentException.
      return WaitingListPurchaseState.valueOf(lastStateString ?: "")
    }

  override fun setWaitingListPurchaseState(waitingListPurchaseState: WaitingListPurchaseState) {
      // Stores the constant's name, the exact form getWaitingListPurchaseState passes to valueOf.
      preferences.edit { putString(PREF_WAITING_LIST_STATE, waitingListPurchaseState.name) }
    }

  override fun isLoggedIn(): Boolean {
      // The first call finds no key and returns true. It then writes false, so the second and
      // every later call returns false.
      val value = preferences.getBoolean(PREF_IS_FIRST_TIME, true) // default is always "true"
      if (value) markFirstTimeDone()
      return value
    }

  override fun reset() {
    preferences.edit {
      // Removes only the country; tokens, account and counters stay in place.
      remove(PREF_COUNTRY)
    }
  }

  override fun hasAccount(): Boolean = preferences.getBoolean(PREF_ACCOUNT_PASS, false)

  override fun setHasAccount(isRegular: Boolean) {
      preferences.edit { putBoolean(PREF_ACCOUNT_PASS, isRegular) }
    }

  override fun isGuest(): Boolean = preferences.getBoolean(PREF_PAY_TYPE, false)

  override fun setGuest(isPayAsYouGo: Boolean) {
      preferences.edit { putBoolean(PREF_PAY_TYPE, isPayAsYouGo) }
    }

  override fun getWordPressContent(): WordPressContent {
      // An absent config becomes "{}", so Gson builds an object from an empty JSON object instead
      // of returning null.
      val appConfigString = preferences.getString(PREF_APP_CONFIG, "{}")
      return gson.fromJson(appConfigString, WordPressContent::class.java)
    }

  override fun setWordPressContent(wordPressContent: WordPressContent) {
      preferences.edit { putString(PREF_APP_CONFIG, gson.toJson(wordPressContent)) }
    }

  override fun getBooleanFlag(flagKey: String): Boolean {
    // flagKey shares this file with the named keys above, so a flagKey equal to one of those
    // strings reads that entry.
    return preferences.getBoolean(flagKey, false)
  }

  override fun setBooleanFlag(flagKey: String, value: Boolean) {
    preferences.edit { putBoolean(flagKey, value) }
  }

  override fun hasKey(key: String): Boolean {
    return preferences.contains(key)
  }

  override fun getAccount(): AccountModel {
      // Same "{}" fallback, and clearSession writes "{}" back, so after logout this still returns
      // an object.
      val appConfigString = preferences.getString(PREF_ACCOUNT_DATA, "{}")
      return gson.fromJson(appConfigString, AccountModel::class.java)
    }

  override fun setAccount(accountData: AccountModel) {
      preferences.edit { putString(PREF_ACCOUNT_DATA, gson.toJson(accountData)) }
    }

  override fun getStoredSession(): ZonedDateTime? {
      // Null only when nothing was stored. Otherwise the string is in the form setStoredSession
      // wrote with formatWithOffset.
      val dateCreated = preferences.getString(PREF_SESSION, null)
      return if (dateCreated != null) {
        DateUtils.parseIsoDate(dateCreated)
      } else {
        null
      }
    }

  override fun setStoredSession(lastTime: ZonedDateTime) {
    preferences.edit { putString(PREF_SESSION, DateUtils.formatWithOffset(lastTime)) }
  }

  /**
   * getString's result type is nullable, so the elvis keeps the return non-null.
   */
  override fun getAccessToken(): String = preferences.getString(PREF_ACCESS_TOKEN, "") ?: ""

  override fun setAccessToken(accessToken: String) {
      preferences.edit { putString(PREF_ACCESS_TOKEN, accessToken) }
    }

  override fun getRefreshToken(): String = preferences.getString(PREF_REFRESH_TOKEN, "") ?: ""

  override fun setRefreshToken(refreshToken: String) {
      preferences.edit { putString(PREF_REFRESH_TOKEN, refreshToken) }
    }

  override fun getAfrNumberOfSuccessPurchases(): Int = preferences.getInt(PREF_AFR_SUCCESS, 0)

  override fun increaseAFRNumberOfSuccessPurchase() {
    // Reads through the Kotlin property form of getAfrNumberOfSuccessPurchases. If 2 is stored, 3
    // is written.
    val currentIndex = afrNumberOfSuccessPurchases
    preferences.edit {
      putInt(PREF_AFR_SUCCESS, currentIndex + 1)
    }
  }

  override fun getCountry(): Country? {
      val countryStr = preferences.getString(PREF_COUNTRY, "") ?: ""
      // An empty or blank stored string yields null; anything else must be Country JSON.
      return if (AndroidUtils.isBlank(countryStr)) {
        null
      } else {
        gson.fromJson(countryStr, Country::class.java)
      }
    }

  override fun storeAccountAsGuest() {
    // clearSession does not touch this flag, so getAccountStoredAsGuest stays true once set.
    preferences.edit { putBoolean(PREF_LOGOUT, true) }
  }

  override fun getAccountStoredAsGuest(): Boolean {
    return preferences.getBoolean(PREF_LOGOUT, false)
  }

  override fun getEmail(): String {
      return preferences.getString(PREF_EMAIL, "") ?: ""
    }

  override fun setEmail(excludedFields: String) {
      preferences.edit { putString(PREF_EMAIL, excludedFields) }
    }

  override fun getAccountEmail(): String {
      // The fifth component of the account holds the individual parking details
      val (_, _, _, _, individualDetail) = account
      // Returns "" when that component or its emailAddress is null.
      return individualDetail?.emailAddress ?: ""
    }

  override fun clearSession() {
    preferences.edit {
      // Writes empty values instead of removing them, so getAccount still parses an object and the
      // token getters return "".
      putString(PREF_ACCOUNT_DATA, "{}")
      putString(PREF_ACCESS_TOKEN, "")
      putString(PREF_REFRESH_TOKEN, "")
      // Removing these makes hasAccount and isGuest fall back to false. The first-time flag,
      // country, counter and promotion version all survive.
      remove(PREF_ACCOUNT_PASS)
      remove(PREF_PAY_TYPE)
    }
  }

  override fun lastSeenPromotionVersion(): Int {
    // Returns 0 until a version has been stored.
    return preferences.getInt(PREF_LAST_SEEN_PROMO_VERSION, 0)
  }

  override fun setLastSeenPromotionVersion(version: Int) {
    preferences.edit {
      putInt(PREF_LAST_SEEN_PROMO_VERSION, version)
    }
  }

  // The names the interface gives the same entries.

  override fun getLanguage(): String = Locale.getDefault().language

  /**
   * Uses the same PREF_ACCESS_TOKEN entry as getAccessToken and setAccessToken.
   */
  override fun getToken(): String = getAccessToken()

  override fun setToken(token: String) = setAccessToken(token)

  /**
   * The first-time flag, read without being consumed (isLoggedIn consumes it).
   */
  override fun isFirstLaunch(): Boolean = preferences.getBoolean(PREF_IS_FIRST_TIME, true)

  /**
   * Shares PREF_AFR_SUCCESS with the AFR methods. After clearSuccessPurchaseCount the count reads
   * 0 again.
   */
  override fun increaseSuccessPurchaseCount() = increaseAFRNumberOfSuccessPurchase()

  override fun clearSuccessPurchaseCount() {
    preferences.edit { remove(PREF_AFR_SUCCESS) }
  }

  override fun getSuccessPurchaseCount(): Int = getAfrNumberOfSuccessPurchases()

  override fun setVersion(version: Int) = setLastSeenPromotionVersion(version)

  override fun getStoredVersion(): Int = lastSeenPromotionVersion()

  /**
   * Writes PREF_ACCOUNT_PASS, the value hasAccount returns.
   */
  override fun setFlag(isEnabled: Boolean) = setHasAccount(isEnabled)

  override fun putBoolean(key: String, value: Boolean) = setBooleanFlag(key, value)

  override fun containsKey(key: String): Boolean = hasKey(key)

  override fun remove(key: String) {
    // Accepts any key, including the named ones above, so it can drop entries clearSession keeps.
    preferences.edit { remove(key) }
  }
}
