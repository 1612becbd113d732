package com.evdatec.ui.subscriptionproducts

import app.mvp.LifecycleHandler

/**
 * Model of the subscription e-mail screen; the presenter needs nothing from it beyond the
 * lifecycle.
 */
abstract class SubscriptionEmailModel : LifecycleHandler()
