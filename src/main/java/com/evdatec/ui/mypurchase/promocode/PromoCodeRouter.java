/*
 * Router contract for the promo-code flow. It covers closing, dismissing the sheet, hiding the
 * keyboard and navigating back or to the cart. It also displays amount-off and percent discounts
 * as ints, code details, errors, warnings, help, terms and a Promotion list.
 */
package com.evdatec.ui.mypurchase.promocode;

import com.evdatec.designsystem.view.button.ButtonUiState;

import app.mvp.View2;

import com.evdatec.domain.model.account.Promotion;

import java.util.List;

public interface PromoCodeRouter extends View2 {
    void close();

    void dismissSheet();

    void hideKeyboard();

    void navigateBack();

    void navigateToCart();

    void setPrimaryButton(ButtonUiState buttonUiState);

    void showAmountOff(int value);

    void showCodeDetails(String str);

    /**
     * The error is given as two separate strings, first and second.
     */
    void showCodeError(String first, String second);

    void showDiscountPercent(int value);

    void showHelp();

    void showOptions(List<Promotion> list);

    void showTerms();

    void showWarning(String str);
}
