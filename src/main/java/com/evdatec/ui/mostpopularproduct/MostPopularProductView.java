/*
 * Dialog view contract with loading, empty, error and product-list states. Products arrive as
 * DisplayRateDomainModel lists.
 */
package com.evdatec.ui.mostpopularproduct;

import app.mvp.BaseDialogView;

import com.evdatec.domain.model.reservation.DisplayRateDomainModel;

import java.util.List;

public interface MostPopularProductView extends BaseDialogView {
    void showEmptyState();

    void showErrorMessage(String str);

    void showLoading();

    void showProducts(List<DisplayRateDomainModel> list);
}
