package com.evdatec.ui.carpark

import app.mvp.BasePresenter

/**
 * Contract for a car park screen presenter; subclasses implement each user action and view state
 * change.
 */
abstract class CarParkPresenter(view: CarParkView, model: CarParkViewModel) : BasePresenter(view, model) {

    companion object {
        val TAG: String = CarParkPresenter::class.java.simpleName
    }

    abstract fun showNavigation ( )

    abstract fun showRoute ( )

    abstract fun showDetails ( )

    abstract fun setFavourite (isFavourite: Boolean )

    abstract fun showError ( )

    abstract fun showLoading ( )

    abstract fun hideLoading2 ( )

    abstract fun onBookClicked ( )

    abstract fun onSeasonTicketClicked ( )

    abstract fun showBookingUnavailable ( )

    abstract fun showShare ( )

    abstract fun onFavouriteClicked ( )

    abstract fun onTabSelected (tab: Int )

}
