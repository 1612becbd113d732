package com.evdatec.ui.activitiespage.subscriptions;

import com.evdatec.ui.base.BaseView;

import java.util.List;

public interface SubscriptionsView extends BaseView {
    /**
     * Raw List: the item type is not fixed by this signature.
     */
    void showSubscriptions(List subscriptions);

    void showError(String message);

    void showMessage(String message);

    void showEmpty();
}
