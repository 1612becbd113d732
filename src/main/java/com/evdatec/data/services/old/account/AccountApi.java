package com.evdatec.data.services.old.account;

import com.google.gson.j_2;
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

import eh.a_2;
import eh.k_2;
import eh.o_2;

import retrofit2.b_2;

/**
 * Every endpoint returns the same wrapped response type. Callers decode the body themselves.
 */
interface AccountApi {
  /**
   * Only this endpoint adds the referer header; all the others send just the Accept header.
   */
  @k_2({"Accept: application/json", "referer: http://staging.example"})
  @o_2("ResetPassword")
  b_2<j_2> resetPassword(@a_2 ResetPasswordRequest resetPasswordRequest);

  /**
   * logOutSession, createBiometricToken, authenticateAccount and getAccountExcludeField take no
   * body argument.
   */
  @k_2({"Accept: application/json"})
  @o_2("LogOutSession")
  b_2<j_2> logOutSession();

  @k_2({"Accept: application/json"})
  @o_2("DeleteBiometricToken")
  b_2<j_2> deleteBiometricToken(@a_2 BaseBiometricRequest baseBiometricRequest);

  @k_2({"Accept: application/json"})
  @o_2("CreateBiometricToken")
  b_2<j_2> createBiometricToken();

  @k_2({"Accept: application/json"})
  @o_2("ToggleNotification")
  b_2<j_2> toggleNotification(@a_2 ToggleNotificationRequest toggleNotificationRequest);

  @k_2({"Accept: application/json"})
  @o_2("SaveCardData")
  b_2<j_2> saveCardData(@a_2 SaveCCRequest saveCCRequest);

  @k_2({"Accept: application/json"})
  @o_2("BiometricLogin")
  b_2<j_2> biometricLogin(@a_2 BaseBiometricRequest baseBiometricRequest);

  @k_2({"Accept: application/json"})
  @o_2("AuthenticateAccount")
  b_2<j_2> authenticateAccount();

  @k_2({"Accept: application/json"})
  @o_2("SaveVehicle")
  b_2<j_2> saveVehicle(@a_2 SaveVehicleRequest saveVehicleRequest);

  @k_2({"Accept: application/json"})
  @o_2("CreateAccount")
  b_2<j_2> createAccount(@a_2 NewAccountRequest newAccountRequest);

  @k_2({"Accept: application/json"})
  @o_2("RemoveDevice")
  b_2<j_2> removeDevice(@a_2 FirebaseTokenRequest firebaseTokenRequest);

  @k_2({"Accept: application/json"})
  @o_2("Login")
  b_2<j_2> login(@a_2 LoginRequest loginRequest);

  @k_2({"Accept: application/json"})
  @o_2("CheckUserName")
  b_2<j_2> checkUserName(@a_2 CheckUserNameRequest checkUserNameRequest);

  @k_2({"Accept: application/json"})
  @o_2("GetAccountExcludeField")
  b_2<j_2> getAccountExcludeField();

  @k_2({"Accept: application/json"})
  @o_2("RegisterDevice")
  b_2<j_2> registerDevice(@a_2 FirebaseTokenRequest firebaseTokenRequest);

  @k_2({"Accept: application/json"})
  @o_2("SaveDefaultCardData")
  b_2<j_2> saveDefaultCardData(@a_2 SaveDefaultCardRequest saveDefaultCardRequest);
}
