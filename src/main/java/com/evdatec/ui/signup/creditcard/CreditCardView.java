/*
 * Extends BaseDialogView with card-entry callbacks for loading and progress, the card form and
 * number, card errors, and the save button state.
 */
package com.evdatec.ui.signup.creditcard;

import app.mvp.BaseDialogView;

public interface CreditCardView extends BaseDialogView {
    void hideProgress();

    void setSaveButtonEnabled(boolean enabled);

    void showCardError(int message);

    void showCardForm();

    void showCardNumber(String number);

    void showLoading();
}
