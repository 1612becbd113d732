/*
 * Sends screen clicks to the model through lifecycle and passes the model's FilterView callbacks
 * back to the screen. start loads the options before the saved selection, so the checkboxes exist
 * before they are ticked.
 */
package com.evdatec.ui.filter

class FilterPresenterImpl(view: FilterScreen, model: FilterPresenter) :
    FilterPresenter2(view, model), FilterView {

    /**
     * In FilterActivity, hideLoading sets RESULT_OK and showLoading finishes, so this order sets
     * the result before the activity closes.
     */
    override fun onApplyFilters() {
        view?.hideLoading()
        view?.showLoading()
    }

    override fun updateSelection(filters: List<ParkingFeature>) {
        view?.showFilterItems(filters)
    }

    override fun start() {
        lifecycle.loadFilters()
        lifecycle.applyFilters()
    }

    override fun showFilters(selectedFilters: List<ParkingFeature>) {
        view?.showSelectedFilters(selectedFilters)
    }

    override fun onCloseClicked() {
        view?.clearSelection()
        view?.showLoading()
    }

    override fun onClearClicked() {
        view?.showError()
    }

    override fun onApplyClicked(selectedFilters: List<ParkingFeature>) {
        lifecycle.setFilters(selectedFilters)
    }
}
