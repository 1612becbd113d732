/*
 * Defines the presenter interface for the subscription email screen: subclasses show the address
 * and handle close and contact taps, and a class-name tag is provided.
 */
package com.evdatec.ui.subscriptionproducts

import app.mvp.BasePresenter

abstract class BaseSubscriptionEmailPresenter(
    view: SubscriptionEmailView,
    model: SubscriptionEmailModel
) : BasePresenter<SubscriptionEmailView, SubscriptionEmailModel>(view, model) {

    abstract fun showEmail()
    abstract fun onCloseClicked()
    abstract fun onContactClicked()

    companion object {
        val TAG = BaseSubscriptionEmailPresenter::class.java.simpleName
    }
}
