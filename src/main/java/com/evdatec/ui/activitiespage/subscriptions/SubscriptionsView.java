/*
 * BaseView contract that shows a list of WaitListProduct, an error or a plain message, or an empty
 * state.
 */
package com.evdatec.ui.activitiespage.subscriptions;

import com.evdatec.ui.base.BaseView;

import com.evdatec.domain.model.subscription.WaitListProduct;

import java.util.List;

public interface SubscriptionsView extends BaseView {
    void showSubscriptions(List<WaitListProduct> subscriptions);

    void showError(String message);

    void showMessage(String message);

    void showEmpty();
}
