/*
 * Abstract BasePresenter for subscription items that gives a view type and an item count, binds
 * one ActivitiesPage model, and binds all subscriptions.
 */
package com.evdatec.ui.activitiespage.subscriptions;

import com.evdatec.ui.base.BasePresenter;

import activities.ActivitiesPage;

public abstract class SubscriptionItemsPresenter extends BasePresenter {

    public abstract int getViewType();

    public abstract int getItemCount();

    public abstract void bindItem(ActivitiesPage viewModel);

    public abstract void bindSubscriptions();
}
