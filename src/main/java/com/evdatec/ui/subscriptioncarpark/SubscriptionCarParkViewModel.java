package com.evdatec.ui.subscriptioncarpark;

import com.evdatec.domain.model.carparkdata.CarParkDetails;
import com.evdatec.model.subscription.SubscriptionCarPark;

import app.mvp.LifecycleHandler;

public abstract class SubscriptionCarParkViewModel extends LifecycleHandler {
    /**
     * These getters let the view read the current car park, not only receive pushed updates.
     */
    public abstract CarParkDetails getCarParkDetails();

    public abstract SubscriptionCarPark getSubscriptionCarPark();

    public abstract void onBackPressed();
}
