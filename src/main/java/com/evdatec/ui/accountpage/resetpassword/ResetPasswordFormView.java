/*
 * Declares what a password-reset form view must accept on top of View2: an email error, the email
 * text, clearing the form, an int message, the submit-button state, submitting and an int title.
 */
package com.evdatec.ui.accountpage.resetpassword;

import app.mvp.View2;

import com.evdatec.designsystem.view.button.ButtonUiState;

public interface ResetPasswordFormView extends View2 {

    void showEmailFormError(String message);

    void setEmail(String email);

    void clearForm();

    void showMessageRes(int messageRes);

    void setSubmitButton(ButtonUiState uiState);

    void submit();

    void setTitleRes(int titleRes);
}
