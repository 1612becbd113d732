package com.evdatec.ui.activitiespage.subscriptions;

import com.evdatec.ui.base.BaseView;

/**
 * Extends BaseView, so it can be set on a BasePresenter.
 */
public interface SubscriptionsDialogView extends BaseView {

    void dismissDialog();
}
