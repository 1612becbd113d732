/*
 * Callbacks for binding an item, choosing a pass by id and type, and detaching from the window.
 */
package com.evdatec.ui.activitiespage.subscriptions;

import activities.ActivitiesPage;

public interface SubscriptionsListener {
    void onItemBound(ActivitiesPage viewModel);

    void onPassSelected(String passId, String passType);
    
    void onDetachedFromWindow();
}
