/*
 * Checks a vehicle form field by field with InputValidator. It gives one yes/no for the save
 * button and also per-field error resources sent to the view. Both checks include the state field
 * only when isStateRequired holds.
 */
package com.evdatec.ui.accountpage.accountaddvehicle

import com.evdatec.R
import com.evdatec.localstorage.sharedpreference.PreferenceStore
import app.config.AppConfig
import validation.InputValidator
import app.realm.model.Vehicle

open class VehicleFormValidator(private val presenter: AddVehicleNavigation?,
                                private val appConfig: AppConfig,
                                private val preferenceStorage: PreferenceStore) {

    fun isValid(vehicle: Vehicle): Boolean {
        // The && chain short-circuits, so checking stops at the first failing field.
        val valid = (InputValidator(R.string.sign_up_vehicle_se_selector).isValid(vehicle.make) &&
                InputValidator(R.string.sign_up_vehicle_validator).isValid(vehicle.model) &&
                InputValidator(R.string.sign_up_vehicle_se_info).isValid(vehicle.color) &&
                InputValidator(R.string.sign_up_vehicle_regest_validator, 10).isValid(vehicle.licensePlate)
                && (!isStateRequired() ||
                        InputValidator(R.string.edit_address_state, -1).isValid(vehicle.state)))

        return valid
    }

    // The state field is only shown and validated when state selection applies
    fun isStateRequired(): Boolean {
        val enabledFeatures = preferenceStorage.getEnabledFeatures()
        // Example: with selection enabled and LICENCEPLATESTATE in the feature list, the result is
        // true only if isLicensePlateStateEnabled() is true; with selection disabled it is always
        // false.
        return appConfig.isStateSelectionEnabled() && (
                !enabledFeatures.contains("LICENCEPLATESTATE") ||
                appConfig.isLicensePlateStateEnabled())
    }

    fun showValidationErrors(vehicle: Vehicle) {
        // Make, model, colour, plate and state errors go into the seatCount, height, width, length
        // and weight slots; weight stays unset when state is not required.
        val vehicleSpec = VehicleSpec.VehicleSpecBuilder()
            .setSeatCount(InputValidator(R.string.sign_up_vehicle_se_selector).getErrorRes(vehicle.make))
            .setHeight(InputValidator(R.string.sign_up_vehicle_validator).getErrorRes(vehicle.model))
            .setWidth(InputValidator(R.string.sign_up_vehicle_se_info).getErrorRes(vehicle.color))
            .setLength(InputValidator(R.string.sign_up_vehicle_regest_validator, 10).getErrorRes(vehicle.licensePlate))
            .let { if (isStateRequired()) it.setWeight(InputValidator(R.string.edit_address_state, -1).getErrorRes(vehicle.state)) else it }
            .build()

        presenter?.openVehicleDetails(vehicleSpec)
    }
}
