/*
 * Outcomes the add-credit-card screen displays: progress, a saved card, an invalid card, a reached
 * card limit, and errors.
 */
package com.evdatec.ui.accountpage.accountaddcreditcard;

import app.mvp.View2;

public interface AddCreditCardView extends View2 {

	void showProgress();

	void showCardSaved();

	void showErrorRes(int titleRes);

	void showInvalidCard();

	void showErrorMessage(String message);

	void showCardLimitReached();

}
