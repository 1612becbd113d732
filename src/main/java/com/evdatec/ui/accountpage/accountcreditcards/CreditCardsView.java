/*
 * Display side of the credit cards list: it renders cards, confirms a deletion, toggles an empty
 * state, and shows errors by resource id or text.
 */
package com.evdatec.ui.accountpage.accountcreditcards;

import com.evdatec.domain.model.account.CreditCard;

import app.mvp.View2;

import java.util.List;

public interface CreditCardsView extends View2 {

	void showCreditCards(List<CreditCard> creditCards);

	void showCardDeleted();

	void showEmptyState();

	void hideEmptyState();

	void showErrorRes(int titleRes);

	void showErrorMessage(String message);
}
