/*
 * Abstract BasePresenter whose loaders take a Kotlin Continuation and return Object, which is how
 * Java sees Kotlin suspend functions.
 */
package com.evdatec.ui.activitiespage.subscriptions;

import com.evdatec.ui.base.BasePresenter;

import kotlin.coroutines.Continuation;

public abstract class SubscriptionsPresenter extends BasePresenter {

    /**
     * Casts the stored view, so a view set earlier that is not a SubscriptionsView throws
     * ClassCastException; a null view is returned as null.
     */
    @Override
    public SubscriptionsView getView() {
        return (SubscriptionsView) super.getView();
    }

    public abstract Object loadSubscriptions(Continuation continuation);

    public abstract Object fetchPassInfo(String passId, String passType, Continuation continuation);
}
