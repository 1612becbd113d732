/*
 * Declares callbacks for a reset screen shown as a BaseDialogView: an email error message,
 * success, navigating back, a general error and a UserInfo to display.
 */
package com.evdatec.ui.accountpage.resetpassword;

import com.evdatec.domain.model.account.UserInfo;

import app.mvp.BaseDialogView;

public interface ResetPasswordView extends BaseDialogView {

    void showEmailError(String message);

    void showSuccess();

    void navigateBack();

    void showError();

    void showUserInfo(UserInfo userInfo);
}
