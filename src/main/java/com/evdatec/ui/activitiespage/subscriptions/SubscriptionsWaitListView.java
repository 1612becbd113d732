/*
 * Standalone contract that does not extend BaseView, for a wait list screen: it toggles the list
 * and progress, shows retry and messages, and takes WaitListItem entries and refresh and subscribe
 * actions.
 */
package com.evdatec.ui.activitiespage.subscriptions;

import com.evdatec.domain.model.subscription.WaitListItem;

import java.util.List;

public interface SubscriptionsWaitListView {
    // hide views
    void hideWaitList();
    void hideProgress();
    // show views
    void showWaitList();
    void showProgress();
    void showRetry();

    void onRefresh();

    void onSubscribeClicked();

    void showWaitListMessage(String message);

    void setWaitList(List<WaitListItem> waitList);
}
