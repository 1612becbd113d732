/*
 * View on BaseDialogView for the product step: it shows products, rate details, title, footer,
 * prices, a notice, progress and empty state, and reports an ApiException.
 */
package com.evdatec.ui.reservation.productchooser;

import com.evdatec.data.dto.api.apierror.ApiException;
import com.evdatec.domain.model.reservation.DisplayRateDomainModel;

import app.mvp.BaseDialogView;

import java.util.List;

public interface ProductChooserView extends BaseDialogView {

    void showRateDetails(DisplayRateDomainModel rate);

    /**
     * emptyMessage is passed with the list, separately from the showProductsEmpty and
     * hideProductsEmpty calls.
     */
    void showProducts(List<DisplayRateDomainModel> products, String emptyMessage);

    void showProductNotice();

    void showProductsEmpty();

    void hideProductsEmpty();

    void hideProductProgress();

    void showProductApiError(ApiException apiException);

    void showProductTitle(String title);

    void showProductFooter();

    void showProductPrices();

    void showProductProgress();
}
