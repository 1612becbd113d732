/*
 * Abstract presenter for the car park screen. It ties CarParkView and CarParkViewModel through
 * BasePresenter and declares the actions that concrete presenters must implement, from contact and
 * navigation clicks to error, loading and tab selection.
 */
package com.evdatec.ui.carpark

import app.mvp.BasePresenter

abstract class CarParkPresenter(view: CarParkView, model: CarParkViewModel) : BasePresenter<CarParkView, CarParkViewModel>(view, model) {

    companion object {
        val TAG: String = CarParkPresenter::class.java.simpleName

        /**
         * Reuses TAG, the class's simple name.
         */
        fun screenName(): String = TAG
    }

    abstract fun onPhoneClicked ( )

    abstract fun showRoute ( )

    abstract fun showDetails ( )

    abstract fun setFavourite (isFavourite: Boolean )

    abstract fun showError ( )

    abstract fun showLoading ( )

    abstract fun onOpngoPathClicked ( )

    abstract fun onDialerNotFound ( )

    abstract fun onEmailAppNotFound ( )

    abstract fun onEmailClicked ( )

    abstract fun showShare ( )

    abstract fun onBrowserNotFound ( )

    abstract fun onSpinnerItemSelected (tab: Int )

}
