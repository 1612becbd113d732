/*
 * Retrofit interface for the account endpoints: each method POSTs to a path relative to the
 * service base URL and returns an unexecuted Call whose reply is parsed into a raw Gson
 * JsonObject. The converter that the Retrofit instance registers serializes the request objects
 * annotated with Body, and methods without a Body parameter send an empty POST body. Every method
 * asks for a JSON reply through its Accept header.
 */
package com.evdatec.data.services.old.account;

import com.google.gson.JsonObject;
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

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import retrofit2.Call;

/**
 * Package-private, so only classes in this package, such as AccountService, can create it through
 * Retrofit.
 */
interface AccountApi {
  /**
   * Besides Accept, this endpoint alone sends a fixed referer header.
   */
  @Headers({"Accept: application/json", "referer: http://staging.example"})
  @POST("ResetPassword")
  Call<JsonObject> resetPassword(@Body ResetPasswordRequest resetPasswordRequest);

  /**
   * logOutSession, createBiometricToken, authenticateAccount and getAccountExcludeField send no
   * request object, only headers and an empty body.
   */
  @Headers({"Accept: application/json"})
  @POST("LogOutSession")
  Call<JsonObject> logOutSession();

  @Headers({"Accept: application/json"})
  @POST("DeleteBiometricToken")
  Call<JsonObject> deleteBiometricToken(@Body BaseBiometricRequest baseBiometricRequest);

  @Headers({"Accept: application/json"})
  @POST("CreateBiometricToken")
  Call<JsonObject> createBiometricToken();

  @Headers({"Accept: application/json"})
  @POST("ToggleNotification")
  Call<JsonObject> toggleNotification(@Body ToggleNotificationRequest toggleNotificationRequest);

  @Headers({"Accept: application/json"})
  @POST("SaveCardData")
  Call<JsonObject> saveCardData(@Body SaveCCRequest saveCCRequest);

  @Headers({"Accept: application/json"})
  @POST("BiometricLogin")
  Call<JsonObject> biometricLogin(@Body BaseBiometricRequest baseBiometricRequest);

  @Headers({"Accept: application/json"})
  @POST("AuthenticateAccount")
  Call<JsonObject> authenticateAccount();

  @Headers({"Accept: application/json"})
  @POST("SaveVehicle")
  Call<JsonObject> saveVehicle(@Body SaveVehicleRequest saveVehicleRequest);

  @Headers({"Accept: application/json"})
  @POST("CreateAccount")
  Call<JsonObject> createAccount(@Body NewAccountRequest newAccountRequest);

  @Headers({"Accept: application/json"})
  @POST("RemoveDevice")
  Call<JsonObject> removeDevice(@Body FirebaseTokenRequest firebaseTokenRequest);

  /**
   * The LoginRequest is serialized as the JSON body; the raw JsonObject reply leaves field
   * extraction to the caller's callback.
   */
  @Headers({"Accept: application/json"})
  @POST("Login")
  Call<JsonObject> login(@Body LoginRequest loginRequest);

  @Headers({"Accept: application/json"})
  @POST("CheckUserName")
  Call<JsonObject> checkUserName(@Body CheckUserNameRequest checkUserNameRequest);

  @Headers({"Accept: application/json"})
  @POST("GetAccountExcludeField")
  Call<JsonObject> getAccountExcludeField();

  @Headers({"Accept: application/json"})
  @POST("RegisterDevice")
  Call<JsonObject> registerDevice(@Body FirebaseTokenRequest firebaseTokenRequest);

  @Headers({"Accept: application/json"})
  @POST("SaveDefaultCardData")
  Call<JsonObject> saveDefaultCardData(@Body SaveDefaultCardRequest saveDefaultCardRequest);
}
