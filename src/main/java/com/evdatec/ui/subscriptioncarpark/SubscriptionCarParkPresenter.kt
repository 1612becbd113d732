/*
 * Declares what a subscription car park screen can ask of its presenter, binding BasePresenter to
 * the SubscriptionCarParkActions view and the SubscriptionCarParkViewModel model;
 * SubscriptionCarParkPresenterImpl supplies the behaviour.
 */
package com.evdatec.ui.subscriptioncarpark

import app.mvp.BasePresenter

abstract class SubscriptionCarParkPresenter(view: SubscriptionCarParkActions, model: SubscriptionCarParkViewModel) :
    BasePresenter<SubscriptionCarParkActions, SubscriptionCarParkViewModel>(view, model) {
    abstract fun centerOnPosition()
    abstract fun onRouteClicked()
    abstract fun onDirectionsClicked()
    abstract fun showUsageForDay(day: Int)
    abstract fun onPhoneClicked()
    abstract fun onEmailClicked()
    abstract fun showMapMarker()
    abstract fun onPhoneMissing()
    abstract fun onEmailMissing()
    abstract fun setMapVisible(visible: Boolean)

    companion object {
        // Simple class name, usable as a log tag.
        val TAG = SubscriptionCarParkPresenter::class.java.simpleName
    }
}
