/*
 * Screen for account preferences: it toggles a saving indicator and the form, sets email and call
 * opt-in values and whether opting in is enabled, and reports errors, messages and back
 * navigation.
 */
package com.evdatec.ui.accountpage.accountpreferences;

import app.mvp.View2;

public interface PreferencesView extends View2 {

	void showErrorRes(int titleRes);

	void showSaving();

	void hideSaving();

	void hidePreferencesForm();

	void hideErrorMessage();

	void showSaveError();

	void showPreferencesForm();

	void navigateBack();

	void showPassAsHomePage();

	void showErrorMessage(String message);

	void showMessageRes(int messageRes);

	void setEmailOptIn(boolean isOpted);

	void setOptInEnabled(boolean isEnabled);

	void setCallOptIn(boolean isOpted);
}
