/*
 * Profile screen: loading and retry toggles, details or an empty profile, validation errors from
 * one UserInfoErrorState, a design-system save-button state with progress and success feedback,
 * phone errors, and navigation back or to the address.
 */
package com.evdatec.ui.accountpage.profile;

import app.mvp.View2;

import com.evdatec.designsystem.view.button.ButtonUiState;
import com.evdatec.domain.model.account.UserInfo;
import com.evdatec.domain.model.account.UserInfoErrorState;

public interface ProfileView extends View2 {

	void showProfileLoading();

	void hideProfileLoading();

	void showRetry();

	void hideRetry();

	void showValidationErrors(UserInfoErrorState errorState);

	void showEmptyProfile();

	void showUserDetails(UserInfo userInfo);

	void setSaveButtonState(ButtonUiState state);

	void showSaveInProgress();

	void showProfileSaved();

	void navigateBack();

	void openAddress();

	void showPhoneError(String errorText);
}
