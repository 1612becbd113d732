package com.evdatec.ui.updateparker

import app.mvp.View2
import app.realm.model.Vehicle
import com.evdatec.designsystem.view.button.ButtonUiState
import com.evdatec.domain.model.account.UserInfo

/**
 * The screen that adds a parker to a pass or changes one: the parker's name, e-mail and
 * self-service, the vehicles on the pass, and what can't be saved.
 */
interface UpdateParkerView : View2 {

    fun showUserInfo(userInfo: UserInfo)

    fun showParkerDetails(
        firstName: String,
        lastName: String,
        emailAddress: String,
        canEditSelfService: Boolean,
        vehiclesPlates: String
    )

    fun hideMyDetailsCheckbox()

    fun showMyDetailsCheckbox()

    fun showSelfServiceCheckbox()

    fun hideSelfServiceCheckbox()

    fun showEmailField()

    fun hideEmailField()

    fun showVehiclesError()

    fun showFirstNameError()

    fun showLastNameError()

    fun showEmailError()

    fun showVehiclesPlates(vehiclesPlates: String)

    /**
     * Empties the fields as well as their errors.
     */
    fun clearErrors()

    fun setButtonState(state: ButtonUiState)

    fun showGenericError()

    fun showError()

    fun showVehicleChooser(availableVehicles: List<Vehicle>, selectedVehicles: List<Vehicle>, maxSelectable: Int)

    fun openAddVehicle()

    fun navigateToLogin()

    fun dismissVehicleDialog()

    /**
     * The layout for adding a parker to an empty pass.
     */
    fun resetToDefault()

    fun close()
}
