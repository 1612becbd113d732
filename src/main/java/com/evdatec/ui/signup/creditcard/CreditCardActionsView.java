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
     * Takes a list index, the same form CreditCardViewModel.onCardDeleted uses.
     */
    void showCardRemoved(int cardIndex);

    void showCardSaved();

    void showDeleteConfirm();

    void showNoCards();
}
