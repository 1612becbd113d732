package com.evdatec.ui.accountpage.accountcreditcards;

import com.evdatec.domain.model.account.CreditCard;

import app.mvp.LifecycleHandler;

import java.util.List;

public abstract class CreditCardsPresenter extends LifecycleHandler {

	/**
	 * Raw List type, so elements are untyped and callers must cast them.
	 */
	public abstract List getCreditCards();

	public abstract void selectCreditCard(CreditCard card);

	public abstract void removeCreditCard(CreditCard card);

}
