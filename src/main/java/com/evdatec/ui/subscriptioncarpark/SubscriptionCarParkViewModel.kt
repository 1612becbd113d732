package com.evdatec.ui.subscriptioncarpark

import app.mvp.LifecycleHandler
import com.evdatec.domain.model.carparkdata.CarParkDetails
import com.evdatec.model.subscription.SubscriptionCarPark

abstract class SubscriptionCarParkViewModel : LifecycleHandler() {
    /**
     * These let the view read the current car park, not only receive pushed updates.
     */
    abstract val carParkDetails: CarParkDetails?

    abstract val subscriptionCarPark: SubscriptionCarPark

    abstract fun onBackPressed()
}
