/*
 * Screen for the LazQr code, with flags for generating, refreshing and code visibility, plus
 * loading, retry, unavailable and error states.
 */
package com.evdatec.ui.accountpage.accountlazqrcode;

import app.mvp.View2;

public interface LazQrCodeView extends View2 {

	void showErrorRes(int titleRes);

	void showErrorMessage(String message);

	void setGenerating(boolean isGenerating);

	void hideLoading();

	void setCodeVisible(boolean isVisible);

	void showRetry();

	void setRefreshing(boolean isRefreshing);

	void showQrUnavailable();
}
