/*
 * Account operations backed by the AccountApi Retrofit interface, built once as a process-wide
 * singleton. Most methods wrap their arguments in a request object where needed, start the HTTP
 * call with enqueue and return at once. The outcome goes to a callback that the inherited
 * createCallback builds from the caller's ErrorListener. accountId parameters are accepted but
 * never put into any request, and two methods delegate to another method with the same request.
 */
package com.evdatec.data.services.old.account;

import android.content.Context;

import com.evdatec.data.dto.api.account.request.BaseBiometricRequest;
import com.evdatec.data.dto.api.account.request.CheckUserNameRequest;
import com.evdatec.data.dto.api.account.request.FirebaseTokenRequest;
import com.evdatec.data.dto.api.account.request.LoginRequest;
import com.evdatec.data.dto.api.account.request.NewAccountRequest;
import com.evdatec.data.dto.api.account.request.ResetPasswordRequest;
import com.evdatec.data.dto.api.account.request.SaveCCRequest;
import com.evdatec.data.dto.api.account.request.SaveDefaultCardRequest;
import com.evdatec.data.dto.api.account.request.SaveVehicleRequest;
import com.evdatec.data.dto.api.account.request.ToggleNotificationRequest;
import com.evdatec.data.dto.api.account.v3.request.UpdateAddressRequest;
import com.evdatec.data.dto.api.account.v3.request.UpdateUserNameRequest;
import com.evdatec.data.services.old.base.RetrofitBaseService;

import datasource.AccountDataSource;

import retrofit2.converter.gson.GsonConverterFactory;

import app.network.ErrorListener;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public class AccountService extends RetrofitBaseService implements AccountDataSource {
  /**
   * Holds the first service built; later getInstance calls return it unchanged.
   */
  private static AccountDataSource instance;
  private final com.evdatec.data.services.old.account.AccountApi api;

  private AccountService(Context context, String baseUrl) {
    super(context);
    // Runs before the builder is built, so whatever configureClient adds to the inherited
    // okHttpClientBuilder is part of this client.
    configureClient();
    OkHttpClient build = okHttpClientBuilder.build();
    // Retrofit rejects a baseUrl that does not end in a slash and appends the relative endpoint
    // paths after it; the Gson converter writes request bodies and parses each reply into a
    // JsonObject.
    api = (com.evdatec.data.services.old.account.AccountApi) new Retrofit.Builder().baseUrl(baseUrl)
        .addConverterFactory(GsonConverterFactory.create())
        .client(build)
        .build()
        .create(com.evdatec.data.services.old.account.AccountApi.class);
  }

  /**
   * Creates the service lazily under the class lock, so concurrent first calls build it only once;
   * context and baseUrl are read only on that first call, so a later call with a different URL
   * still gets the original service.
   */
  public static synchronized AccountDataSource getInstance(Context context, String baseUrl) {
    AccountDataSource accountDataSource;
    synchronized (AccountService.class) {
      if (instance == null) {
        instance = new AccountService(context, baseUrl);
      }
      accountDataSource = instance;
    }
    return accountDataSource;
  }

  @Override
  public void updateUserName(
      UpdateUserNameRequest updateUserNameRequest, ErrorListener errorListener) {
  }

  @Override
  public void deleteBiometricToken(
      BaseBiometricRequest baseBiometricRequest, ErrorListener errorListener) {
    // enqueue returns immediately and the call runs in the background; on Android, Retrofit
    // delivers the callback on the main thread by default.
    api.deleteBiometricToken(baseBiometricRequest).enqueue(createCallback(errorListener));
  }

  @Override
  public void logOutSession(ErrorListener errorListener) {
    api.logOutSession().enqueue(createCallback(errorListener));
  }

  @Override
  public void saveDefaultCardData(
      SaveDefaultCardRequest saveDefaultCardRequest, String accountId, ErrorListener errorListener) {
    // accountId is not sent; only the request object goes in the body.
    api.saveDefaultCardData(saveDefaultCardRequest).enqueue(createCallback(errorListener));
  }

  @Override
  public void removeDevice(FirebaseTokenRequest firebaseTokenRequest, ErrorListener errorListener) {
    api.removeDevice(firebaseTokenRequest).enqueue(createCallback(errorListener));
  }

  @Override
  public void createAccount(NewAccountRequest newAccountRequest, ErrorListener errorListener) {
    api.createAccount(newAccountRequest).enqueue(createCallback(errorListener));
  }

  @Override
  public void saveCreditCard(SaveCCRequest saveCCRequest, String accountId, ErrorListener errorListener) {
    // Delegates to saveCardData, which posts the same request to SaveCardData.
    saveCardData(saveCCRequest, accountId, errorListener);
  }

  @Override
  public void resetPassword(String userName, String isoLangCode, ErrorListener errorListener) {
    api.resetPassword(new ResetPasswordRequest(userName, isoLangCode)).enqueue(createCallback(errorListener));
  }

  @Override
  public void checkUserName(String userName, String isoLangCode, ErrorListener errorListener) {
    api.checkUserName(new CheckUserNameRequest(userName, isoLangCode)).enqueue(createCallback(errorListener));
  }

  @Override
  public void registerDevice(FirebaseTokenRequest firebaseTokenRequest, ErrorListener errorListener) {
    api.registerDevice(firebaseTokenRequest).enqueue(createCallback(errorListener));
  }

  @Override
  public void login(String userName, String password, String isoLangCode, ErrorListener errorListener) {
    // Builds the login body from the arguments plus two fixed values, 0 and true, so callers
    // cannot change those fields through this method.
    api.login(new LoginRequest(userName, password, isoLangCode, 0, true)).enqueue(createCallback(errorListener));
  }

  @Override
  public void saveVehicleWithOwner(
      SaveVehicleRequest saveVehicleRequest, String accountId, ErrorListener errorListener) {
    // Same as saveVehicle; the accountId is passed along but not included in the request.
    saveVehicle(saveVehicleRequest, accountId, errorListener);
  }

  @Override
  public void toggleNotification(
      ToggleNotificationRequest toggleNotificationRequest, ErrorListener errorListener) {
    api.toggleNotification(toggleNotificationRequest).enqueue(createCallback(errorListener));
  }

  @Override
  public void saveCardData(SaveCCRequest saveCCRequest, String accountId, ErrorListener errorListener) {
    api.saveCardData(saveCCRequest).enqueue(createCallback(errorListener));
  }

  @Override
  public void getAccountExcludeField(ErrorListener errorListener) {
    api.getAccountExcludeField().enqueue(createCallback(errorListener));
  }

  @Override
  public void saveVehicle(
      SaveVehicleRequest saveVehicleRequest, String accountId, ErrorListener errorListener) {
    api.saveVehicle(saveVehicleRequest).enqueue(createCallback(errorListener));
  }

  @Override
  public void updateProfile(ErrorListener errorListener) {
  }

  @Override
  public void authenticateAccount(String accountId, ErrorListener errorListener) {
    // accountId is ignored and the POST carries an empty body.
    api.authenticateAccount().enqueue(createCallback(errorListener));
  }

  @Override
  public void updateAddress(
      UpdateAddressRequest updateAddressRequest, ErrorListener errorListener) {
  }

  @Override
  public void biometricLogin(
      BaseBiometricRequest baseBiometricRequest, ErrorListener errorListener) {
    api.biometricLogin(baseBiometricRequest).enqueue(createCallback(errorListener));
  }

  @Override
  public void createBiometricToken(ErrorListener errorListener) {
    api.createBiometricToken().enqueue(createCallback(errorListener));
  }
}
