/*
 * Navigation and display contract for the most-popular-product screen. It receives
 * DisplayRateDomainModel lists through displayProducts and moves to cart, checkout, home or
 * search. It also opens a filter and sets the primary button from a ButtonUiState.
 */
package com.evdatec.ui.mostpopularproduct;

import app.mvp.View2;

import com.evdatec.designsystem.view.button.ButtonUiState;
import com.evdatec.domain.model.reservation.DisplayRateDomainModel;

import java.util.List;

public interface MostPopularProductRouter extends View2 {
    void displayProducts(List<DisplayRateDomainModel> list);

    void navigateBack();

    void navigateToCart();

    void navigateToCheckout();

    void navigateToHome();

    void navigateToSearch();

    void openFilter();

    void setPrimaryButton(ButtonUiState buttonUiState);
}
