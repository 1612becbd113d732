/*
 * Declares the screen calls for choosing a product: the product list with its selected entry,
 * badge and count, subtitle, header, warning, empty state and details visibility, scrolling to a
 * position, and the button state.
 */
package com.evdatec.ui.reservation.productchooser;

import com.evdatec.designsystem.view.button.ButtonUiState;
import com.evdatec.domain.model.reservation.DisplayRateDomainModel;
import com.evdatec.model.parcel.rate.DisplayRateParcel;

import app.mvp.View2;

import java.util.List;

public interface ProductChooserScreen extends View2 {

    void showProductBadge(int count);

    void setProductCount(int count);

    void showProductList(List<DisplayRateDomainModel> products, DisplayRateDomainModel selected);

    void showProductEmpty();

    void showProductSubtitle(String text);

    void showProductRefresh();

    void showProductWarning();

    void closeProductDetails();

    void scrollToProduct(int position);

    void showProductDescription();

    /**
     * The list methods take DisplayRateDomainModel, while this one takes the parcel form
     * DisplayRateParcel.
     */
    void showRateParcel(DisplayRateParcel rate);

    void setProductButtonState(ButtonUiState state);

    void showProductMessage(String message);

    void hideProductWarning();

    void hideProductEmpty();

    void hideProductHeader();

    void showProductHeader();

    void openProductDetails();

    void resetProducts();
}
