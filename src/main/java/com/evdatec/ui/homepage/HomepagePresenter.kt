/*
 * Declares the homepage presenter contract on top of `BasePresenter`, typed to a `HomeScreen2`
 * view and a `HomepageModel`. It has one abstract callback per user action plus view attach and
 * detach hooks, which subclasses implement.
 */
package com.evdatec.ui.homepage

import base.BasePresenter

abstract class HomepagePresenter(
    view: HomeScreen2,
    model: HomepageModel
) : BasePresenter<HomeScreen2, HomepageModel>(view, model) {

    abstract fun onParkingWidgetClicked()

    abstract fun onParkNowClicked()

    abstract fun onParkAgainClicked()

    abstract fun onOngoingSessionClicked()

    abstract fun onEndSessionClicked()

    abstract fun onOkClicked()

    abstract fun onViewAttached()

    abstract fun onViewDetached()

    abstract fun onParkOneTimeClicked()

    abstract fun onSubscriptionClicked()

    abstract fun onSessionTitleClicked()
}
