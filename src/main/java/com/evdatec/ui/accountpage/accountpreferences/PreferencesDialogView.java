/*
 * Dialog for account preferences: one boolean setter each for newsletter, notifications, call
 * opt-in, SMS and marketing, plus phone errors, a saved confirmation and messages.
 */
package com.evdatec.ui.accountpage.accountpreferences;

import app.mvp.BaseDialogView;

public interface PreferencesDialogView extends BaseDialogView {

	void showErrorMessage(String message);

	void setNewsletterEnabled(boolean isEnabled);

	void setNotificationsEnabled(boolean isEnabled);

	void setCallOptIn(boolean isEnabled);

	void setSmsEnabled(boolean isEnabled);

	void setMarketingEnabled(boolean isEnabled);

	void showPhoneError(String message);

	void showPreferencesSaved();

	void showMessageRes(int messageRes);
}
