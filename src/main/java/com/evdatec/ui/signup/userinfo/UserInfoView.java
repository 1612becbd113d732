/*
 * Dialog-capable view for the user-information step, covering the form and title, progress, the
 * keyboard, the continue button, moving to the next step, and field errors; showNameError takes
 * both names together, while showFirstNameError takes one.
 */
package com.evdatec.ui.signup.userinfo;

import com.evdatec.data.dto.api.apierror.ApiException;

import app.mvp.BaseDialogView;

public interface UserInfoView extends BaseDialogView {
    void clearErrors();

    void hideKeyboard();

    void hideProgress();

    void navigateNext();

    void setContinueEnabled(boolean enabled);

    /**
     * Receives the ApiException itself, so the view decides what to show from it.
     */
    void showApiError(ApiException e);

    void showDatePicker();

    void showDayError(int message);

    void showEmail(String email);

    void showFirstNameError(String error);

    void showForm();

    void showLoading();

    void showNameError(String firstName, String lastName);

    void showTitle();
}
