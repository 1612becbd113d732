/*
 * Callbacks that subscription list items fire for binding, item actions, retry and detaching from
 * the window.
 */
package com.evdatec.ui.activitiespage.subscriptions;

import com.evdatec.domain.model.subscription.SubscriptionDomainModel;

import activities.ActivitiesPage;

public interface SubscriptionItemListener {
    void onItemBound(ActivitiesPage viewModel);

    /**
     * Edit and cancel pass the item's position along with the subscription; delete, pay and renew
     * pass only the subscription.
     */
    void onEditClicked(SubscriptionDomainModel subscription, int subscriptionPosition);

    void onCancelClicked(SubscriptionDomainModel subscription, int subscriptionPosition);

    void onAddClicked();

    void onDeleteClicked(SubscriptionDomainModel subscription);

    void onRetry();

    void onDetachedFromWindow();

    void onPayClicked(SubscriptionDomainModel subscription);

    void onRenewClicked(SubscriptionDomainModel subscription);
}
