/*
 * Declares the account calls in callback form: each abstract method returns nothing and takes an
 * ErrorListener, so its outcome reaches the caller only through that listener. The default methods
 * hold no logic of their own. Each calls exactly one abstract method and passes its arguments
 * through, except loadUserProfile, which supplies an empty string. An implementation therefore
 * only provides the abstract set, and a change to one of those, such as authenticateAccount,
 * reaches every alias that forwards to it.
 */
package api;

import com.evdatec.data.dto.api.account.request.BaseBiometricRequest;
import com.evdatec.data.dto.api.account.request.FirebaseTokenRequest;
import com.evdatec.data.dto.api.account.request.NewAccountRequest;
import com.evdatec.data.dto.api.account.request.SaveCCRequest;
import com.evdatec.data.dto.api.account.request.SaveDefaultCardRequest;
import com.evdatec.data.dto.api.account.request.SaveVehicleRequest;
import com.evdatec.data.dto.api.account.request.ToggleNotificationRequest;
import com.evdatec.data.dto.api.account.v3.request.UpdateAddressRequest;
import com.evdatec.data.dto.api.account.v3.request.UpdateUserNameRequest;

import app.network.ErrorListener;

/**
 * The account service: sign-in, the account's data, its cards, vehicles and devices. Each call
 * reports its outcome to the listener it is given. The default methods are the names the screens
 * use for the same calls.
 */
public interface AccountApi {

  void updateUserName(UpdateUserNameRequest updateUserNameRequest, ErrorListener errorListener);

  /**
   * disableBiometric forwards its request here unchanged.
   */
  void deleteBiometricToken(BaseBiometricRequest baseBiometricRequest, ErrorListener errorListener);

  void logOutSession(ErrorListener errorListener);

  /**
   * saveDefaultCard forwards here. The account id travels apart from the request, as in the other
   * card and vehicle saves.
   */
  void saveDefaultCardData(
      SaveDefaultCardRequest saveDefaultCardRequest, String accountId, ErrorListener errorListener);

  void removeDevice(FirebaseTokenRequest firebaseTokenRequest, ErrorListener errorListener);

  void createAccount(NewAccountRequest newAccountRequest, ErrorListener errorListener);

  /**
   * saveCard and postCreditCard both forward here, not to saveCardData, which takes the same
   * arguments but has no alias.
   */
  void saveCreditCard(SaveCCRequest saveCCRequest, String accountId, ErrorListener errorListener);

  /**
   * requestPasswordReset forwards here, passing its email as userName.
   */
  void resetPassword(String userName, String isoLangCode, ErrorListener errorListener);

  /**
   * checkEmail forwards here, passing its email as userName and the language code unchanged.
   */
  void checkUserName(String userName, String isoLangCode, ErrorListener errorListener);

  /**
   * All four push-token aliases forward here; removeDevice takes the same request type but has no
   * alias.
   */
  void registerDevice(FirebaseTokenRequest firebaseTokenRequest, ErrorListener errorListener);

  void login(String userName, String password, String isoLangCode, ErrorListener errorListener);

  void saveVehicleWithOwner(
      SaveVehicleRequest saveVehicleRequest, String accountId, ErrorListener errorListener);

  void toggleNotification(
      ToggleNotificationRequest toggleNotificationRequest, ErrorListener errorListener);

  void saveCardData(SaveCCRequest saveCCRequest, String accountId, ErrorListener errorListener);

  /**
   * Both getEmail and loadConfig forward here with only the listener.
   */
  void getAccountExcludeField(ErrorListener errorListener);

  void saveVehicle(SaveVehicleRequest saveVehicleRequest, String accountId, ErrorListener errorListener);

  void updateProfile(ErrorListener errorListener);

  /**
   * Eleven aliases hand their email argument in here as accountId, and loadUserProfile passes an
   * empty string. All twelve account-data calls therefore report through whatever this method does
   * with the listener.
   */
  void authenticateAccount(String accountId, ErrorListener errorListener);

  void updateAddress(UpdateAddressRequest updateAddressRequest, ErrorListener errorListener);

  void biometricLogin(BaseBiometricRequest baseBiometricRequest, ErrorListener errorListener);

  /**
   * requestToken forwards here.
   */
  void createBiometricToken(ErrorListener errorListener);

  // The account's data, as the signed-in session sees it.

  default void getAccountData(String email, ErrorListener errorListener) {
    // The parameter named email is handed over as accountId, and the listener hears whatever
    // authenticateAccount reports.
    authenticateAccount(email, errorListener);
  }

  default void getAccount(String email, ErrorListener errorListener) {
    authenticateAccount(email, errorListener);
  }

  default void loadUserProfile(ErrorListener errorListener) {
    // This is the only alias that passes no caller value: authenticateAccount receives an empty
    // string in place of an id.
    authenticateAccount("", errorListener);
  }

  default void fetchAccount(String email, ErrorListener errorListener) {
    authenticateAccount(email, errorListener);
  }

  default void reloadAccount(String email, ErrorListener errorListener) {
    authenticateAccount(email, errorListener);
  }

  default void getAccountInfo(String email, ErrorListener errorListener) {
    authenticateAccount(email, errorListener);
  }

  default void getAccountByEmail(String email, ErrorListener errorListener) {
    authenticateAccount(email, errorListener);
  }

  default void requestAccountByEmail(String email, ErrorListener errorListener) {
    authenticateAccount(email, errorListener);
  }

  default void getAccountDetails(String email, ErrorListener errorListener) {
    authenticateAccount(email, errorListener);
  }

  default void getAccountV3(String email, ErrorListener errorListener) {
    authenticateAccount(email, errorListener);
  }

  default void fetchAccountV3(String email, ErrorListener errorListener) {
    authenticateAccount(email, errorListener);
  }

  default void getAccountDataV3(String email, ErrorListener errorListener) {
    authenticateAccount(email, errorListener);
  }

  // The account's excluded fields, kept in the preferences.

  default void getEmail(ErrorListener errorListener) {
    getAccountExcludeField(errorListener);
  }

  default void loadConfig(ErrorListener errorListener) {
    getAccountExcludeField(errorListener);
  }

  // The device's push token.

  default void registerFirebaseToken(FirebaseTokenRequest request, ErrorListener errorListener) {
    registerDevice(request, errorListener);
  }

  default void sendFirebaseToken(FirebaseTokenRequest request, ErrorListener errorListener) {
    registerDevice(request, errorListener);
  }

  default void pushFirebaseToken(FirebaseTokenRequest request, ErrorListener errorListener) {
    registerDevice(request, errorListener);
  }

  default void postFirebaseToken(FirebaseTokenRequest request, ErrorListener errorListener) {
    registerDevice(request, errorListener);
  }

  // Cards.

  default void saveCard(SaveCCRequest request, String accountId, ErrorListener errorListener) {
    saveCreditCard(request, accountId, errorListener);
  }

  default void postCreditCard(SaveCCRequest request, String accountId, ErrorListener errorListener) {
    saveCreditCard(request, accountId, errorListener);
  }

  default void saveDefaultCard(
      SaveDefaultCardRequest request, String accountId, ErrorListener errorListener) {
    saveDefaultCardData(request, accountId, errorListener);
  }

  // Sign-up, password and biometric sign-in.

  default void checkEmail(String email, String isoLangCode, ErrorListener errorListener) {
    checkUserName(email, isoLangCode, errorListener);
  }

  default void requestPasswordReset(String email, String isoLangCode, ErrorListener errorListener) {
    resetPassword(email, isoLangCode, errorListener);
  }

  default void requestToken(ErrorListener errorListener) {
    createBiometricToken(errorListener);
  }

  default void disableBiometric(BaseBiometricRequest request, ErrorListener errorListener) {
    deleteBiometricToken(request, errorListener);
  }
}
