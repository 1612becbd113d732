package com.evdatec.ui.accountpage.accountpromotions;

import app.mvp.LifecycleHandler;

import com.evdatec.domain.model.account.Promotion;

import java.util.List;

public abstract class PromotionsPresenter extends LifecycleHandler {

	/**
	 * Loading is separate from getPromotions, which returns the stored promotions.
	 */
	public abstract void loadPromotions();

	public abstract List<Promotion> getPromotions();
}
