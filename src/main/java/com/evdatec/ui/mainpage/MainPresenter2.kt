/*
 * Declares the events MainActivity forwards to its presenter: lifecycle points, notification taps,
 * bottom-tab clicks and camera permission requests, with a concrete subclass supplying the
 * handling.
 */
package com.evdatec.ui.mainpage

import app.mvp.BasePresenter

abstract class MainPresenter2(view: MainView, model: MainPresenter) :
    BasePresenter<MainView, MainPresenter>(view, model) {

    companion object {

        private val TAG = MainPresenter2::class.java.simpleName

        /**
         * MainActivity.initViews passes this tag to initPresenter.
         */
        fun getTag() = TAG
    }

    abstract fun onNotificationClicked()

    /**
     * Gets the two launch extras, each false when absent, on every onStart.
     */
    abstract fun onStartWithExtras(
        showMyActivity: Boolean,
        isSubscriptionFlow: Boolean
    )

    abstract fun onViewCreated()

    abstract fun onNavItemHomeClicked()

    abstract fun onNavItemMyActivitiesClicked(showMyActivity: Boolean,
                                              isSubscriptionFlow: Boolean)

    abstract fun onNavItemAccountClicked()

    abstract fun onNavItemScanTicketClicked()

    abstract fun onNavItemMyQrClicked()

    abstract fun onRequestCameraPermission()

    abstract fun onRequestCameraSettings()
}
