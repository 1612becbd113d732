/*
 * Login screen contract: loading, email and password errors, a general login error and a
 * design-system button state. It also covers messages as text or resource id, a biometric prompt,
 * clearing fields, and going home, to forgot-password or register, or closing.
 */
package com.evdatec.ui.login;

import app.mvp.View2;

import com.evdatec.designsystem.view.button.ButtonUiState;

public interface LoginView extends View2 {

    void showLoading();

    void hideLoading();

    void showEmailError(String message);

    void showPasswordError();

    void showLoginError();

    void setButtonState(ButtonUiState state);

    void setEmail(String email);

    void showForgotPassword();

    void showRegister();

    void showMessageRes(int messageResId);

    void showMessage(String message);

    void showBiometricPrompt();

    void clearFields();

    void navigateToHome();

    void close();
}
