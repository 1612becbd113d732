/*
 * QR code dialog that, beyond BaseDialogView, displays a message string.
 */
package com.evdatec.ui.accountpage.accountqrcode;

import app.mvp.BaseDialogView;

public interface QrCodeDialogView extends BaseDialogView {

	void showQrDialogMessage(String message);
}
