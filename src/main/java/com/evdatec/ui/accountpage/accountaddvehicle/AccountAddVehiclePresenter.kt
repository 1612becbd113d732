/*
 * Declares the calls the add-vehicle screen makes on its presenter, binding an AddVehicleView to
 * an AddVehiclePresenter model through BasePresenter.
 */
package com.evdatec.ui.accountpage.accountaddvehicle

import com.evdatec.domain.model.location.Country
import app.mvp.BasePresenter
import app.realm.model.Vehicle

abstract class AccountAddVehiclePresenter(
    view: AddVehicleView,
    model: AddVehiclePresenter
) : BasePresenter<AddVehicleView, AddVehiclePresenter>(view, model) {

    abstract fun onSaveConfirmed(id: String?)

    abstract fun onVehicleFormChanged(vehicle: Vehicle)

    abstract fun getCountry(): Country

    abstract fun onSaveRequested(vehicle: Vehicle)

    abstract fun onBackRequested()

    abstract fun onConfirmRequested()

    companion object {
        private val TAG = AccountAddVehiclePresenter::class.java.simpleName

        // The activity passes this name to initPresenter alongside its own tag.
        val tag: String
            get() = TAG
    }
}
