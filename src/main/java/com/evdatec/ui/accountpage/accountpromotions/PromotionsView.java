package com.evdatec.ui.accountpage.accountpromotions;

import app.mvp.View2;

import java.util.List;

public interface PromotionsView extends View2 {

	void showPromotions(List promotions);

	/**
	 * Expired promotions are passed as a list separate from showPromotions.
	 */
	void showExpiredPromotions(List promotions);

	void showEmptyState();
}
