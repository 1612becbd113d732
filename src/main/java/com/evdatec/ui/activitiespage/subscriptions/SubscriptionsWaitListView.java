package com.evdatec.ui.activitiespage.subscriptions;

import java.util.List;

/**
 * Has no parent type, unlike SubscriptionsView, which extends BaseView.
 */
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

    /**
     * Raw List: the wait list item type is not fixed here.
     */
    void setWaitList(List waitList);
}
