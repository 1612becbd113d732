/*
 * Promotions screen: active promotions arrive as AccountCouponLocation entries, expired ones as
 * plain Promotion objects, plus an empty state.
 */
package com.evdatec.ui.accountpage.accountpromotions;

import app.mvp.View2;

import com.evdatec.domain.model.account.Promotion;
import com.evdatec.model.account.AccountCouponLocation;

import java.util.List;

public interface PromotionsView extends View2 {

	void showPromotions(List<AccountCouponLocation> promotions);

	void showExpiredPromotions(List<Promotion> promotions);

	void showEmptyState();
}
