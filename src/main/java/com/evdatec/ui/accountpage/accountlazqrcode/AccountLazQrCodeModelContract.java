package com.evdatec.ui.accountpage.accountlazqrcode;

import app.mvp.LifecycleHandler;

/**
 * Model of the LAZ QR screen; results go back through the presenter's LazQrCodeDialogView.
 */
public abstract class AccountLazQrCodeModelContract extends LifecycleHandler {

	public abstract void fetchSubscriptions();

	public abstract void refreshQrCode();

	public abstract void updateLazSwitch();

	public abstract void refreshSwitchState();

	public abstract void saveFirstSwitch(boolean checked);

	public abstract void saveSecondSwitch(boolean checked);
}
