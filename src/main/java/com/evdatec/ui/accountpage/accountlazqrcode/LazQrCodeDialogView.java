/*
 * Dialog for the LazQr code: it shows a message or status resource, toggles refresh and QR
 * visibility, and opens or dismisses itself.
 */
package com.evdatec.ui.accountpage.accountlazqrcode;

import app.mvp.BaseDialogView;

public interface LazQrCodeDialogView extends BaseDialogView {

	void showQrMessage(String message);

	void setRefreshEnabled(boolean isEnabled);

	void setQrVisible(boolean isVisible);

	void showStatusRes(int titleRes);

	void showQrCodeDialog();

	void dismissDialog();
}
