/*
 * QR code screen states: loading, error message, empty state, and showing or hiding the code.
 */
package com.evdatec.ui.accountpage.accountqrcode;

import app.mvp.View2;

public interface QrCodeView extends View2 {

	void showLoading();

	void hideLoading();

	void showErrorMessage(String message);

	void hideQrCode();

	void showEmptyState();

	void showQrCode();
}
