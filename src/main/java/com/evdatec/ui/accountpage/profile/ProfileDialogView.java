/*
 * Profile dialog: it shows a UserInfo and its fields, name errors, toggles the save button, and
 * can dismiss itself.
 */
package com.evdatec.ui.accountpage.profile;

import app.mvp.BaseDialogView;

import com.evdatec.domain.model.account.UserInfo;

public interface ProfileDialogView extends BaseDialogView {

	void showUserInfo(UserInfo userInfo);

	void showNameError(String message);

	void dismissProfileDialog();

	void showProfileFields();

	void showSaveButton();

	void hideSaveButton();

}
