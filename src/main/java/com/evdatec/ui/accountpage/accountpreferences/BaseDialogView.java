package com.evdatec.ui.accountpage.accountpreferences;

import app.mvp.LifecycleHandler;

/**
 * Model of the preferences screen: each load and save reports back through the presenter's
 * PreferencesDialogView.
 */
public abstract class BaseDialogView extends LifecycleHandler {

	public abstract void loadNotificationState();

	public abstract void loadUserEmail();

	public abstract void loadBiometricAvailability();

	public abstract void savePassAsHomePage(boolean passAsHomePageStatus);

	public abstract void loadPassAsHomePageState();

	public abstract void updateNotification(boolean newStatus);

	public abstract void loadBiometricState();

	public abstract void loadQrCodeFlag();
}
