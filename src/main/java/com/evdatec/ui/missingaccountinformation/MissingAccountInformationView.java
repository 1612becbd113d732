/*
 * Display operations for the missing-account-information dialog. showFieldError takes an int
 * message resource, while showErrorMessage and showToast take ready text.
 */
package com.evdatec.ui.missingaccountinformation;

import app.mvp.BaseDialogView;

public interface MissingAccountInformationView extends BaseDialogView {
    void hideLoading();

    void showErrorMessage(String str);

    void showFieldError(int messageRes);

    void showLoading();

    void showStepIndicator(int step);

    void showToast(String str);
}
