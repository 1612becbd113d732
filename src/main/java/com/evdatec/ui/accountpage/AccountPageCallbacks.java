/*
 * Account page callbacks over BaseView for sign-out confirmation and for errors by resource id or
 * plain messages.
 */
package com.evdatec.ui.accountpage;

import com.evdatec.ui.base.BaseView;

public interface AccountPageCallbacks extends BaseView {

	void showSignOutConfirmation();

	void showAccountErrorRes(int titleRes);

	void showAccountMessage(String message);
}
