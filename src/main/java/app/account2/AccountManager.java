/*
 * Declares the account state as abstract getters, setters and checks, and adds defaults that
 * derive the rest from a few of them. Session checks come from hasToken and ids from
 * getAccountModel, while the address and card aliases use the abstract getters. Language, country
 * and time zone come from the device's default Locale and TimeZone rather than the account. Writes
 * go through setAccount, saveAccount, clearAccount and setGooglePayReady; apart from the Locale
 * and TimeZone getters, each default only calls abstract members.
 */
package app.account2;

import com.evdatec.data.dto.api.authorisation.LoginResponse;
import com.evdatec.domain.model.account.AccountModel;
import com.evdatec.domain.model.account.Address;
import com.evdatec.domain.model.account.CreditCard;
import com.evdatec.domain.model.account.PaymentMethod;
import com.evdatec.domain.model.account.Promotion;
import com.evdatec.domain.model.account.UserInfo;
import com.evdatec.localstorage.sharedpreference.PreferenceStore;
import com.evdatec.model.signup.SignUpData;

import java.util.List;

import app.realm.model.Vehicle;

/**
 * The signed-in account as the app holds it: its token and id, the user's details and addresses,
 * cards, vehicles, promotions, the sign-up in progress and the reservations last loaded. The
 * default methods are the names the screens use for the same state.
 */
public interface AccountManager {

  void setGuestMode(boolean guestMode);

  boolean isGuestMode();

  /**
   * The session defaults isLoggedIn, isSignedIn, hasSession, hasAccount and isGuestUser all derive
   * from this one check, not from isGuestMode.
   */
  boolean hasToken();

  String getToken();

  void setKeepLoggedIn(boolean keepLoggedIn);

  void saveLoginTokens(LoginResponse loginResponse);

  /**
   * canSaveAccount, shouldUpdateAccount and isNewAccount each return this check unchanged for the
   * same argument.
   */
  boolean isValidAccount(AccountModel account);

  /**
   * update(AccountModel) does not come here; it calls setAccount instead.
   */
  void updateAccount(AccountModel accountData);

  void saveAccount(AccountModel accountData, PreferenceStore storage);

  void clearAccount();

  boolean isNotificationsOn();

  void setNotificationsOn(boolean notificationsOn);

  UserInfo getUserInfo();

  Address getDeliveryAddress();

  Address getBillingAddress();

  boolean isDeliveryAddressFulfilled();

  boolean isDeliveryAddressValid();

  boolean isBillingAddressFulfilled();

  List<CreditCard> getCreditCards();

  List<PaymentMethod> getPaymentCards();

  PaymentMethod getDefaultPaymentMethod();

  boolean hasAnyCreditCards();

  void setCreditCards(List<CreditCard> creditCards);

  void clearCreditCards();

  List<Vehicle> getVehicles();

  List<Promotion> getPromotions();

  boolean hasPromotions();

  SignUpData getSignUpData();

  boolean hasSignUpData();

  void resetSignUpData();

  boolean hasCreditCards();

  boolean hasVehicles();

  String getPlaceholder();

  boolean isPendingVerification();

  void setReservations(List<?> reservations);

  List<?> getReservations();

  /** The stored account, as it was last saved or updated. */
  AccountModel getAccountModel();

  /** Replaces the in-memory account with the given one, as restoring from storage does. */
  void setAccount(AccountModel accountData);

  /**
   * updateState and setGPayAvailable both write through here.
   */
  void setGooglePayReady(boolean ready);

  boolean isGooglePayReady();

  void setLoading(boolean loading);

  boolean isLoading();

  void updatePromotions(List<?> promotions);

  // The session.

  default boolean isLoggedIn() {
    return hasToken();
  }

  default boolean isSignedIn() {
    return isLoggedIn();
  }

  default void setSignedIn(boolean signedIn) {
    // Only false has an effect, clearing the account; true leaves every value as it is.
    if (!signedIn) {
      clearAccount();
    }
  }

  default boolean hasSession() {
    return isLoggedIn();
  }

  default boolean isGuestUser() {
    // True whenever there is no token, whatever the guest-mode flag read by isGuest says, so the
    // two can disagree.
    return !isLoggedIn();
  }

  default boolean isGuest() {
    return isGuestMode();
  }

  default boolean hasAccount() {
    return isLoggedIn();
  }

  default boolean getAccountType() {
    return isLoggedIn();
  }

  default boolean isBusy() {
    return isLoading();
  }

  default String getAuthToken() {
    return getToken();
  }

  default String getAccessToken() {
    return getToken();
  }

  default void saveLogin(LoginResponse loginResponse) {
    saveLoginTokens(loginResponse);
  }

  default void saveLoginResponse(LoginResponse loginResponse) {
    saveLoginTokens(loginResponse);
  }

  default void update(AccountModel accountData) {
    // Goes to setAccount, not to the one-argument updateAccount.
    setAccount(accountData);
  }

  default void updateAccount(AccountModel accountData, PreferenceStore storage) {
    // The two-argument overload writes through saveAccount with the given store.
    saveAccount(accountData, storage);
  }

  /**
   * The splash's Google Pay readiness, kept as the launcher keeps it.
   */
  default void updateState(boolean googlePayReady) {
    setGooglePayReady(googlePayReady);
  }

  default boolean canSaveAccount(AccountModel accountData) {
    return isValidAccount(accountData);
  }

  default boolean shouldUpdateAccount(AccountModel accountData) {
    return isValidAccount(accountData);
  }

  default boolean isNewAccount(AccountModel accountData) {
    return isValidAccount(accountData);
  }

  default void clear() {
    clearAccount();
  }

  default void setNotificationEnabled(boolean enabled) {
    setNotificationsOn(enabled);
  }

  default void setGPayAvailable(boolean available) {
    setGooglePayReady(available);
  }

  // Who the user is.

  default String getAccountId() {
    AccountModel account = getAccountModel();
    // A missing account and a missing id both yield an empty string, so callers get a non-null id.
    return account == null || account.getId() == null ? "" : account.getId();
  }

  default String getUserId() {
    return getAccountId();
  }

  default String getCustomerId() {
    return getAccountId();
  }

  default String getAccountKey() {
    AccountModel account = getAccountModel();
    // The same fallback as getAccountId, applied to the account key.
    return account == null || account.getAccountKey() == null ? "" : account.getAccountKey();
  }

  default UserInfo getAccount() {
    return getUserInfo();
  }

  default UserInfo getUser() {
    return getUserInfo();
  }

  default UserInfo getCurrentUser() {
    return getUserInfo();
  }

  default UserInfo currentAccount() {
    return getUserInfo();
  }

  default UserInfo getAccountInfo() {
    return getUserInfo();
  }

  default UserInfo getUserProfile() {
    return getUserInfo();
  }

  default String getPhoneNumber() {
    return getUserInfo().getPhone();
  }

  default String getLanguage() {
    // Read from the device's default Locale, not from the account, so it follows the system
    // language; getLanguageCode and getIsoLangCode return this same value.
    return java.util.Locale.getDefault().getLanguage();
  }

  default String getLanguageCode() {
    return getLanguage();
  }

  default String getIsoLangCode() {
    return getLanguage();
  }

  default String getRegion() {
    return getLanguage();
  }

  default String region() {
    return getRegion();
  }

  default String getCountryCode() {
    // The device's default country, which Locale gives as empty when the locale names none.
    return java.util.Locale.getDefault().getCountry();
  }

  default String getSiteTimeZone() {
    // The device's default time zone id, not one taken from the account.
    return java.util.TimeZone.getDefault().getID();
  }

  // Addresses.

  default Address getAddress() {
    return getBillingAddress();
  }

  default Address getShippingAddress() {
    return getDeliveryAddress();
  }

  default Address getGuestBillingAddress() {
    // Reads the sign-up data, not the account's addresses, so it reflects the sign-up in progress.
    return getSignUpData().getBillingAddress();
  }

  default Address getGuestDeliveryAddress() {
    return getSignUpData().getDeliveryAddress();
  }

  default boolean hasAddress() {
    // Tests the billing address only; the delivery address has its own checks below.
    return isBillingAddressFulfilled();
  }

  default boolean hasDeliveryAddress() {
    return isDeliveryAddressFulfilled();
  }

  default boolean hasShippingAddress() {
    return isDeliveryAddressFulfilled();
  }

  // Cards and vehicles.

  default List<PaymentMethod> getPaymentMethods() {
    return getPaymentCards();
  }

  default List<PaymentMethod> getSavedPaymentMethods() {
    return getPaymentCards();
  }

  default List<CreditCard> getCardList() {
    return getCreditCards();
  }

  default boolean hasPaymentMethods() {
    // hasPaymentMethods, hasCreditCard, hasPaymentAccount and isPaymentRequired all return
    // hasCreditCards, not hasAnyCreditCards.
    return hasCreditCards();
  }

  default boolean hasCreditCard() {
    return hasCreditCards();
  }

  default boolean hasPaymentAccount() {
    return hasCreditCards();
  }

  /**
   * The purchase screen's test for listing the account's payment methods to choose from (without
   * any, it opens the add-card screen instead).
   */
  default boolean isPaymentRequired() {
    return hasCreditCards();
  }

  default List<Vehicle> getParkingVehicles() {
    return getVehicles();
  }

  default List<Vehicle> getAccounts() {
    return getVehicles();
  }

  // The sign-up in progress.

  default SignUpData getSession() {
    return getSignUpData();
  }

  default void clearSignUpData() {
    resetSignUpData();
  }

  // Reservations.

  default List<?> getCachedReservations() {
    return getReservations();
  }

  default void cacheHistory(List<?> reservations) {
    setReservations(reservations);
  }

  default boolean hasActiveReservation() {
    // True when the last list stored through setReservations or cacheHistory has any entry.
    return !getReservations().isEmpty();
  }
}
