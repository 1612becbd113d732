/*
 * Dialog view contract for loading, empty and retry states, and for showing price and total
 * strings.
 */
package com.evdatec.ui.priceBreakdown;

import app.mvp.BaseDialogView;

public interface PriceBreakdownView extends BaseDialogView {
    void hideLoading();

    void showEmptyState();

    void showLoading();

    void showPrice(String str);

    void showRetry();

    void showTotal(String str);
}
