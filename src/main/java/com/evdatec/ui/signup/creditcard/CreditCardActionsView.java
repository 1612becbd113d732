/*
 * Declares the actions a card screen performs: opening the scanner, resetting and closing the card
 * form, moving on, showing the holder and icon, and reporting saved, removed or absent cards with
 * a delete confirmation.
 */
package com.evdatec.ui.signup.creditcard;

import mvp.BaseView;

public interface CreditCardActionsView extends BaseView {
    void closeCardForm();

    void navigateToNext();

    void openCardScanner();

    void resetCardForm();

    void showCardHolder(String holder);

    void showCardIcon(int icon);

    /**
     * Takes a string resource id, like CreditCardViewModel.onCardDeleted.
     */
    void showCardRemoved(int messageRes);

    void showCardSaved();

    void showDeleteConfirm();

    void showNoCards();
}
