package com.evdatec.ui.subscriptionpreview.termsandconditions

import app.mvp.LifecycleHandler

/**
 * Model of the terms screen: requests the car park's subscription terms.
 */
abstract class SubscriptionTermsModel : LifecycleHandler() {

    abstract fun load()
}
