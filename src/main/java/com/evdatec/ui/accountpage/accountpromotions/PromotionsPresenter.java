package com.evdatec.ui.accountpage.accountpromotions;

import app.mvp.LifecycleHandler;

import java.util.List;

public abstract class PromotionsPresenter extends LifecycleHandler {

	/**
	 * Loading is separate from getPromotions, which returns a raw, untyped List.
	 */
	public abstract void loadPromotions();

	public abstract List getPromotions();
}
