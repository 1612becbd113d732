/*
 * Abstract presenter for the stored credit cards: it returns the list and handles selecting or
 * removing a card, with lifecycle from LifecycleHandler.
 */
package com.evdatec.ui.accountpage.accountcreditcards;

import com.evdatec.domain.model.account.CreditCard;

import app.mvp.LifecycleHandler;

import java.util.List;

public abstract class CreditCardsPresenter extends LifecycleHandler {

	public abstract List<CreditCard> getCreditCards();

	public abstract void selectCreditCard(CreditCard card);

	public abstract void removeCreditCard(CreditCard card);

}
