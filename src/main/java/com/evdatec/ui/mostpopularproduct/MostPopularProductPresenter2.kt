/*
 * Declares the three user actions the activity calls on its presenter and ties the router and
 * model types into BasePresenter. The companion exposes the class's simple name as tag, which the
 * activity passes to initPresenter.
 */
package com.evdatec.ui.mostpopularproduct

import com.evdatec.domain.model.reservation.DisplayRateDomainModel
import app.mvp.BasePresenter

abstract class MostPopularProductPresenter2(
    view: MostPopularProductRouter, model: MostPopularProductPresenter
) : BasePresenter<MostPopularProductRouter, MostPopularProductPresenter>(view, model) {

    abstract fun loadProducts()
    abstract fun onParkNowSelected()
    abstract fun onPayNowSelected(parkingProduct: DisplayRateDomainModel)

    companion object {

        private val TAG: String = MostPopularProductPresenter2::class.java.simpleName
        val tag: String
            get() = TAG
    }
}
