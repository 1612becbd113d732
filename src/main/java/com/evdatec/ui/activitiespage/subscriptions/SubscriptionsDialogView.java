/*
 * BaseView contract for a subscriptions dialog that can dismiss itself and show a list of
 * SubscriptionDomainModel.
 */
package com.evdatec.ui.activitiespage.subscriptions;

import com.evdatec.domain.model.subscription.SubscriptionDomainModel;
import com.evdatec.ui.base.BaseView;

import java.util.List;

public interface SubscriptionsDialogView extends BaseView {

    void dismissDialog();

    void showSubscriptions(List<SubscriptionDomainModel> subscriptions);
}
