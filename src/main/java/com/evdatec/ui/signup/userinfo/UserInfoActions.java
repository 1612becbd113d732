/*
 * Declares the actions the user-details form responds to: toggling the address and phone sections,
 * setting checkbox and button states, opening country, date, birth-date and gender pickers, and
 * showing field values, progress and completion.
 */
package com.evdatec.ui.signup.userinfo;

import com.evdatec.designsystem.view.button.ButtonUiState;
import com.evdatec.domain.model.account.UserInfoErrorState;

import mvp.BaseView;

public interface UserInfoActions extends BaseView {
    void clearErrors();

    void resetForm();

    void setAddressVisible(boolean visible);

    void setButtonStyle(ButtonUiState style);

    void setMarketingOptIn(boolean value);

    void setNewsletterChecked(boolean checked);

    void setPhoneVisible(boolean visible);

    void setTermsChecked(boolean checked);

    void showEmail(String url);

    void showCountryName(String name);

    void showCountryPicker();

    void showDateError();

    void showDatePicker();

    void showDismissDialog();

    void showDobPicker();

    void showDone();

    /**
     * Errors reach the form in three shapes: a whole UserInfoErrorState here, an int message for
     * one field through showFieldError, or a String through showPhoneError.
     */
    void showErrorState(UserInfoErrorState errorState);

    void showFieldError(int message);

    void showGenderPicker();

    void showLastName(String lastName);

    void showLoadingIndicator();

    void showPhoneError(String error);

    void showPostcode(String postcode);

    void showSubmitting();

    void showSuccess();
}
