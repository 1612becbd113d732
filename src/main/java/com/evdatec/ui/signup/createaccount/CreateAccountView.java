/*
 * Lists the callbacks a create-account screen implements; showErrorMessage takes an int, while
 * showEmailError takes text.
 */
package com.evdatec.ui.signup.createaccount;

import mvp.BaseView;

public interface CreateAccountView extends BaseView {
    void clearFields();

    void navigateBack();

    void showEmailError(String error);

    void showErrorMessage(int message);

    void showPasswordError();

    void showProgress();
}
