/*
 * Dialog view contract for up-sell products, with loading, hiding, error and
 * UpSellProductDomainModel list display.
 */
package com.evdatec.ui.mypurchase.upsell;

import com.evdatec.domain.model.reservation.UpSellProductDomainModel;

import app.mvp.BaseDialogView;

import java.util.List;

public interface UpSellView extends BaseDialogView {
    void hideLoading();

    void showErrorMessage(String str);

    void showLoading();

    void showProducts(List<UpSellProductDomainModel> list);
}
