/*
 * Callbacks for editing a subscription pass: choosing a subscription, cancelling, details, updated
 * pass info, renewing, removing and picking by position, and showing a list of subscriptions.
 */
package com.evdatec.ui.activitiespage.subscriptions;

import com.evdatec.domain.model.subscription.SubscriptionDomainModel;
import com.evdatec.domain.model.subscription.UpdateParkerPassInfoDomainModel;

import java.util.List;

public interface SubscriptionPassEditListener {
    void onSubscriptionSelected(SubscriptionDomainModel subscription);
    
    void onCancelPass(int subscriptionPosition);

    void onDetailsClicked();

    void onPassInfoUpdated(UpdateParkerPassInfoDomainModel passInfo);

    void onRenewClicked();

    void onRemoveClicked(int position);

    void onPassPicked(int position);

    /**
     * Takes a plain int value, not a subscription or a position as the calls around it do.
     */
    void onRenewPass(int value);

    void showSubscriptions(List<SubscriptionDomainModel> subscriptions);
}
