/*
 * Links the vehicle screen to the model. It registers itself as the model's view on construction,
 * turns model results into calls on AccountVehiclesListView, and passes user actions back to the
 * model.
 */
package com.evdatec.ui.accountpage.accountvehicles

import com.evdatec.R
import app.realm.model.Vehicle

class AccountVehiclesPresenter2(
    private val view: AccountVehiclesListView,
    private val model: AccountVehiclesPresenter
) : AccountVehiclesView {
    init {
        model.view = this
    }

    override fun showVehicleList(vehicles: List<Vehicle>, showAddButton: Boolean) {
        view.showVehicles(vehicles)
        view.hideLoading()
        // The flag is the model's V3 setting. On this screen, true opens an informational dialog
        // rather than adding a button.
        if (showAddButton) {
            view.showAddVehicleButton()
        }
    }

    override fun showEmptyVehicles() {
        view.showErrorRes(R.string.string_account_no_vehicle)
        view.hideLoading()
    }

    /**
     * Unlike showVehicleList, this leaves the state view as it is.
     */
    override fun showSelectedVehicles(vehicles: MutableList<Vehicle>) {
        view.showVehicles(vehicles)
    }

    override fun showErrorMessage(errorMessage: String) {
        view.hideLoading()
        view.showErrorMessage(errorMessage)
    }

    fun removeVehicle(vehicle: Vehicle) {
        // The state view becomes visible before the delete request goes out, and each result path
        // (list, empty, error) hides it again through hideLoading.
        view.showEmptyState()
        model.deleteVehicle(vehicle)
    }

    fun onAddVehicleClicked() {
        view.showLoading()
    }

    fun onVehiclesRefresh() {
        model.loadVehicles()
    }

    fun onBackClicked() {
        view.hideEmptyState()
    }
}
