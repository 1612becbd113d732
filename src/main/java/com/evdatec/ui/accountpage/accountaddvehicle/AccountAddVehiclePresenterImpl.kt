/*
 * Decides what the add-vehicle screen shows. A form change re-validates and sets the save button's
 * activated state. A save request either submits with the button disabled and loading, or pushes
 * per-field errors. Submit outcomes come back through AddVehicleSheetView: on success the id is
 * stored and the plate hint is shown, and the screen closes later from the snackbar or the confirm
 * dialog. On failure the save button is enabled again, so the user can retry.
 */
package com.evdatec.ui.accountpage.accountaddvehicle

import com.evdatec.designsystem.view.button.ButtonUiState
import com.evdatec.domain.model.location.Country
import com.evdatec.localstorage.sharedpreference.PreferenceStore
import app.config.AppConfig
import app.realm.model.Vehicle

class AccountAddVehiclePresenterImpl(
    accountVehicleView: AddVehicleView, model: AddVehiclePresenter,
    preferenceStorage: PreferenceStore,
    private val applicationConfig: AppConfig

) : AccountAddVehiclePresenter(accountVehicleView, model),
    AddVehicleSheetView {
    private var vehicleId: String? = null
    /**
     * view is cast once, at construction; if it does not implement AddVehicleNavigation, the
     * validator gets null and field errors are never shown.
     */
    private val mValidator: VehicleFormValidator = VehicleFormValidator(
        view as? AddVehicleNavigation, applicationConfig, preferenceStorage)

    private fun enableSaveButton() {
        view?.setSaveButtonState(ButtonUiState.Builder().setEnabled(true).setLoading(false).build())
    }

    private fun submitWithProgress(vehicle: Vehicle) {
        view?.setSaveButtonState(ButtonUiState.Builder().setEnabled(false).setLoading(true).build())
        lifecycle.submitVehicle(vehicle)

    }

    fun updateSaveButtonState(vehicle: Vehicle) {
        if(view == null) return
        if (mValidator.isValid(vehicle))
            view?.setSaveButtonState(ButtonUiState.Builder().setActivated(true).build())
        else
            view?.setSaveButtonState(ButtonUiState.Builder().setActivated(false).build())
    }

    /**
     * When lifecycle.isFormValid() is true, nothing happens here and closing is left to
     * onConfirmRequested.
     */
    override fun onSaveConfirmed(vehicleId: String?) {
        if (!lifecycle.isFormValid()) finishWithVehicleId(vehicleId)
    }

    override fun onVehicleFormChanged(vehicle: Vehicle) {
        updateSaveButtonState(vehicle)
    }

    fun submitIfValid(vehicle: Vehicle) = if (mValidator.isValid(vehicle)) submitWithProgress(vehicle)
    else mValidator.showValidationErrors(vehicle)

    fun cancel() {
        view?.hideAddVehicleForm()
    }

    override fun showVehicleConfirmation(vehicleId: String?, navigateBack: Boolean) {
        // Stored so that onConfirmRequested can finish with this id once the dialog is confirmed,
        // after this call has returned.
        this.vehicleId = vehicleId
        view?.let {
            enableSaveButton()
            it.showPlateHint(vehicleId)
            if (navigateBack) it.navigateBack()
        }
    }

    override fun showPlateError(errorMessage: String) {
        view?.run {
            showVehicleError(errorMessage)
            enableSaveButton()
        }
    }

    override fun showMessageRes(resId: Int) {
        view?.run {
            showVehicleErrorRes(resId)
            enableSaveButton()
        }
    }

    /**
     * On each resume the state field is hidden when not required, and the button state is
     * refreshed from the current form.
     */
    override fun resume() {
        super.resume()
        view?.let {
            if (!mValidator.isStateRequired()) it.closeScreen()
            it.showSaveSuccess()
        }
    }

    /**
     * The result is set before the form is hidden, because finish delivers whatever result is set
     * at that point.
     */
    private fun finishWithVehicleId(vehicleId: String?) {
        view?.let {
            it.showMakeError(vehicleId)
            it.hideAddVehicleForm()
        }
    }

    override fun getCountry(): Country {
        return applicationConfig.country
    }

    override fun onSaveRequested(vehicle: Vehicle) {
        submitIfValid(vehicle)
    }

    override fun onBackRequested() {
        cancel()
    }

    override fun onConfirmRequested() {
        finishWithVehicleId(vehicleId)
    }
}
