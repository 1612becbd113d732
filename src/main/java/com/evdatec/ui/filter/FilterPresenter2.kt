/*
 * Declares the click handlers of the filter screen's presenter on top of BasePresenter, with
 * FilterScreen as the view and FilterPresenter as the model; tag is passed to initPresenter.
 */
package com.evdatec.ui.filter

import app.mvp.BasePresenter

abstract class FilterPresenter2(view: FilterScreen, model: FilterPresenter) :
    BasePresenter<FilterScreen, FilterPresenter>(view, model) {

    companion object {
        val tag = FilterPresenter2::class.java.simpleName
    }

    abstract fun onCloseClicked()

    abstract fun onClearClicked()

    abstract fun onApplyClicked(selectedFilters: List<ParkingFeature>)
}
