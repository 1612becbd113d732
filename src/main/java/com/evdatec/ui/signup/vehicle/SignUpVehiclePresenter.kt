/*
 * Declares what the vehicle sign-up screen asks of its presenter: the country, an initial load and
 * handlers for edits, save and continue.
 */
package com.evdatec.ui.signup.vehicle

import app.mvp.BasePresenter
import app.realm.model.Vehicle
import com.evdatec.domain.model.location.Country

abstract class SignUpVehiclePresenter(
    view: VehicleActions,
    model: VehicleViewModel,
) : BasePresenter<VehicleActions, VehicleViewModel>(view, model) {

    abstract val country: Country
    abstract fun loadVehicle()
    abstract fun onSaveClicked(vehicle: Vehicle)
    abstract fun onFieldChanged(vehicle: Vehicle)
    abstract fun onContinueClicked()

    companion object {
        // Exposes the private simple class name, which the activity passes to initPresenter with
        // its own log tag.
        val tag: String
            get() = logTag
        private val logTag = SignUpVehiclePresenter::class.java.simpleName
    }
}
