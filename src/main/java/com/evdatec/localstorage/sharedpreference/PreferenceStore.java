/*
 * Declares the persisted store for app state: language, country, account and guest state, session
 * time and tokens, purchase counters, keyed boolean flags, cached WordPress content, stored
 * version numbers and waiting-list purchase state. It has two default methods; everything else is
 * left to implementations.
 */
package com.evdatec.localstorage.sharedpreference;

import com.evdatec.domain.model.account.AccountModel;
import com.evdatec.domain.model.location.Country;
import com.evdatec.domain.model.waitinglist.WaitingListPurchaseState;
import com.evdatec.domain.model.wordpress.WordPressContent;

import org.threeten.bp.ZonedDateTime;

public interface PreferenceStore {

    String getLanguage();

    String getAccountEmail();

    String getToken();

    Country getCountry();

    void setToken(String token);

    void setAccount(AccountModel model);

    /**
     * Counters come in two families: the success purchase count has increase, get and clear, while
     * the AFR count has only get and increase here.
     */
    void increaseSuccessPurchaseCount();

    /**
     * Separate clearing operations exist: reset, clearSession, clearSuccessPurchaseCount and
     * remove. Callers pick one by what must survive.
     */
    void reset();

    void clearSession();

    AccountModel getAccount();

    String getEmail();

    void setEmail(String email);

    boolean isLoggedIn();

    boolean isFirstLaunch();

    boolean hasAccount();

    boolean isGuest();

    void setGuest(boolean enable);

    void clearSuccessPurchaseCount();

    void setWordPressContent(WordPressContent wordPressContent);

    WordPressContent getWordPressContent();

    void setVersion(int version);

    int getSuccessPurchaseCount();

    /**
     * Unlike the keyed flag methods, setFlag takes no key.
     */
    void setFlag(boolean isEnabled);

    boolean getBooleanFlag(String key);

    void putBoolean(String key, boolean value);

    boolean containsKey(String key);

    int getStoredVersion();

    void remove(String key);

    ZonedDateTime getStoredSession();

    void setStoredSession(ZonedDateTime dateTime);

    /**
     * Reads back one of NO_ACTION, ADDED_TO_LIST or MADE_PURCHASE.
     */
    WaitingListPurchaseState getWaitingListPurchaseState();

    void setWaitingListPurchaseState(WaitingListPurchaseState purchaseStatus);

    String getAccessToken();

    void setAccessToken(String accessToken);

    String getRefreshToken();

    void setRefreshToken(String refreshToken);

    void setHasAccount(boolean hasAccount);

    void setBooleanFlag(String key, boolean value);

    boolean hasKey(String key);

    int getAfrNumberOfSuccessPurchases();

    void increaseAFRNumberOfSuccessPurchase();

    void storeAccountAsGuest();

    boolean getAccountStoredAsGuest();

    int lastSeenPromotionVersion();

    void setLastSeenPromotionVersion(int version);

    /**
     * The account's excluded fields, which getEmail holds, name the parts of the account that
     * don't apply (e.g. "ACCOUNTSTATE", "LICENCEPLATESTATE").
     */
    default String getAccountState() {
        // Both defaults return whatever getEmail returns, so an implementation that overrides
        // neither gives the same string from getEmail, getAccountState and getEnabledFeatures.
        return getEmail();
    }

    default String getEnabledFeatures() {
        return getEmail();
    }

}
