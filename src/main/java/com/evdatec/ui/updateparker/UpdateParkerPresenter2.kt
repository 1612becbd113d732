/*
 * Drives the update-parker screen: it checks the form, toggles the self-service and my-details
 * options, and routes vehicle choice and submission through the model. The model is reached by
 * casting lifecycle to UpdateParkerModelBase, and the view by a safe cast of getView(), so view
 * calls are skipped when the view is not an UpdateParkerView. setPassInfo must come first so the
 * model holds a pass and a selection. After that, field edits only switch the submit button's
 * activated state, and onSubmit checks again with errors shown before handing off to the model.
 * The update result callbacks switch to Dispatchers.Main before touching the view.
 */
package com.evdatec.ui.updateparker

import app.account2.AccountManager
import app.realm.model.Vehicle
import com.evdatec.designsystem.view.button.ButtonUiState
import com.evdatec.domain.model.account.UserInfo
import com.evdatec.domain.model.location.Country
import com.evdatec.domain.model.subscription.UpdateParkerPassInfoDomainModel
import com.evdatec.manager.ManagerProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class UpdateParkerPresenter2(
    view: UpdateParkerView,
    model: UpdateParkerModelBase,
    private val accountManager: AccountManager,
    private val configManager: ManagerProvider
) : UpdateParkerPresenter(view, model), UpdateParkerPresenterContract {

    private fun isCanadaCountry(): Boolean {
        return configManager.settingsManager.country == Country.CANADA
    }

    /**
     * All four checks run, and when showErrors is true each failing check shows its own error,
     * rather than stopping at the first. Email is required only in self-service mode. Example: a
     * blank last name with no vehicles selected shows two errors and returns false.
     */
    private fun validateFields(
        firstName: String?,
        lastName: String?,
        email: String?,
        isSelfService: Boolean,
        showErrors: Boolean = true
    ): Boolean {
        val view = getView() as? UpdateParkerView
        val isFirstNamesValid = !(firstName.isNullOrBlank())
        val isLastNamesValid = !(lastName.isNullOrBlank())
        val isEmailValid = if (isSelfService) !email.isNullOrBlank() else true
        if (showErrors && !isFirstNamesValid) {
            view?.showFirstNameError()
        }
        if (showErrors && !isLastNamesValid) {
            view?.showLastNameError()
        }
        if (showErrors && !isEmailValid) {
            view?.showEmailError()
        }

        // The vehicle check reads the model's current selection, which loadPassInfo fills with
        // every pass vehicle.
        val presenter = lifecycle as UpdateParkerModelBase
        val hasSelectedVehicles = presenter.getSelectedVehicles().isNotEmpty()
        if (showErrors && !hasSelectedVehicles) {
            view?.showVehiclesError()
        }
        return isFirstNamesValid && isLastNamesValid && isEmailValid && hasSelectedVehicles
    }

    /**
     * Nothing is shown when the model or its member product is null.
     */
    private fun showPassInfo(model: UpdateParkerPassInfoDomainModel?) {

        model?.let { passInfo ->

            passInfo.memberProduct?.let { memberProduct ->

                val view = getView() as? UpdateParkerView
                // An unoccupied pass resets the form. Otherwise the plates are joined with commas,
                // for example "ABC1, XYZ2".
                if (memberProduct.isUnoccupied) {
                    view?.resetToDefault()
                } else {
                    view?.showParkerDetails(
                        firstName = memberProduct.firstName.orEmpty(),
                        lastName = memberProduct.lastName.orEmpty(),
                        emailAddress = memberProduct.emailAddress.orEmpty(),
                        canEditSelfService = memberProduct.isSelfService,
                        vehiclesPlates = memberProduct.vehicles.joinToString(", ") { it.licensePlate })
                }
            }
        }
    }

    /**
     * The model is loaded before anything else so its selection exists for later validation. The
     * button starts deactivated until onFieldsChanged finds the form valid.
     */
    override fun setPassInfo(model: UpdateParkerPassInfoDomainModel?) {
        (lifecycle as UpdateParkerModelBase).loadPassInfo(model)
        (getView() as? UpdateParkerView)?.setButtonState(
            ButtonUiState.Builder()
                .setActivated(false)
                .build()
        )
        showPassInfo(model)
    }

    override fun onFieldsChanged(
        firstName: String?,
        lastName: String?,
        email: String?,
        isSelfService: Boolean
    ) {
        // Checks without showing errors, so typing does not flash them; only the button's
        // activated state follows the result.
        val valid = validateFields(firstName, lastName, email, isSelfService, false)
        val view = getView() as? UpdateParkerView
        view?.setButtonState(
            ButtonUiState.Builder().setActivated(valid)
                .build()
        )
    }

    override fun onSelfServiceChanged(isSelfService: Boolean) {
        val view = getView() as? UpdateParkerView
        // Self-service and "my details" exclude each other. Choosing self-service hides the
        // my-details checkbox and shows the email field, which validateFields then requires.
        if (isSelfService) {
            view?.hideMyDetailsCheckbox()
            view?.showEmailField()
        } else {
            view?.showMyDetailsCheckbox()
            view?.hideEmailField()
        }
    }

    override fun onSubmit(
        firstName: String?,
        lastName: String?,
        email: String?,
        isSelfService: Boolean
    ) {
        // If validation fails, the errors are shown and nothing is sent.
        if (validateFields(firstName, lastName, email, isSelfService)) {
            // Disables the button before sending; hideLoading re-enables it in the result
            // callbacks.
            showLoading()
            val presenter = lifecycle as UpdateParkerModelBase
            presenter.let {
                // If the model reports that it is loading, the screen closes instead of sending
                // another request.
                if (it.isLoading()) {
                    dismissAndClose()
                } else {
                    it.submitParkerUpdate(firstName, lastName, email, isSelfService)
                }
            }
        }
    }

    override fun onMyDetailsChanged(isSelfService: Boolean) {
        val view = getView() as? UpdateParkerView
        // Checking "my details" asks the model for the user's info, which comes back through
        // showUserInfo, and hides the self-service option. Unchecking it brings the option back
        // and clears field errors.
        if (isSelfService) {
            (lifecycle as UpdateParkerModelBase).loadUserInfo()
            view?.hideSelfServiceCheckbox()
        } else {
            view?.showSelfServiceCheckbox()
            view?.clearErrors()
        }
    }

    /**
     * Stores the chosen vehicles in the model before updating the plate summary, so later
     * validation sees the new selection.
     */
    override fun onVehiclesSelected(items: List<Vehicle>) {
        val modelPresenter = lifecycle as UpdateParkerModelBase
        modelPresenter.setSelectedVehicles(items)
        (getView() as? UpdateParkerView)?.run {
            dismissVehicleDialog()
            showVehiclesPlates(items.joinToString(", ") { it.licensePlate })
        }
    }

    override fun onUpdateSuccess() {
        dismissAndClose()
    }

    override fun onUpdateFailed() {
        // Switches to the main thread because the model calls this from its background coroutine.
        CoroutineScope(Dispatchers.Main).launch {
            hideLoading()
            (getView() as? UpdateParkerView)?.showError()
        }
    }

    /**
     * Called synchronously from the model's loadUserInfo, so it runs on the caller's thread.
     */
    override fun showUserInfo(userInfo: UserInfo) {
        (getView() as? UpdateParkerView)?.showUserInfo(userInfo)
    }

    /**
     * Makes the same thread switch as onUpdateFailed but shows the generic error instead.
     */
    override fun onUpdateNoNetwork() {
        CoroutineScope(Dispatchers.Main).launch {
            hideLoading()
            (getView() as? UpdateParkerView)?.showGenericError()
        }
    }

    /**
     * The loading state shows only through the button's enabled flag.
     */
    private fun hideLoading() {
        (getView() as? UpdateParkerView)?.setButtonState(
            ButtonUiState.Builder()
                .setEnabled(true).build()
        )
    }

    private fun showLoading() {
        (getView() as? UpdateParkerView)?.setButtonState(
            ButtonUiState.Builder()
                .setEnabled(false).build()
        )
    }

    /**
     * Closes the chooser and goes to adding a new vehicle instead.
     */
    override fun onChooseVehicles() {
        val view = getView() as? UpdateParkerView
        view?.dismissVehicleDialog()
        view?.openAddVehicle()
    }

    /**
     * Used both after a successful update and when submitting while loading. It runs on Main
     * because the success callback arrives from the model's background coroutine.
     */
    private fun dismissAndClose() {
        CoroutineScope(Dispatchers.Main).launch {
            hideLoading()
            val view = getView() as? UpdateParkerView
            view?.close()
        }
    }

    override fun onActionClicked() {
        val view = getView() as? UpdateParkerView
        // Users who are not logged in are sent to login, so only signed-in users are offered
        // vehicles.
        if (accountManager.isLoggedIn()) {

            // Canadian passes allow up to 5 vehicles, others a single one.
            val maxVehiclesCount = if (isCanadaCountry()) {
                5
            } else {
                1
            }
            val scannedVehicles = accountManager.getVehicles()
            // The account's vehicles are merged with the pass's, and an account vehicle replaces a
            // pass vehicle with the same plate.
            val merged = (lifecycle as UpdateParkerModelBase).mergeVehicles(scannedVehicles)
            // With no vehicles at all, the chooser is skipped and the user goes straight to adding
            // one. Otherwise the chooser opens with the current selection and is capped at the
            // count above.
            if (merged.isNotEmpty()) {
                val contract = lifecycle as UpdateParkerModelBase
                view?.showVehicleChooser(
                    availableVehicles = merged,
                    selectedVehicles = contract.getSelectedVehicles(),
                    maxSelectable = maxVehiclesCount
                )
            } else {
                view?.openAddVehicle()
            }
        } else {
            view?.navigateToLogin()
        }
    }

    override fun onCancelClicked() {
        (getView() as? UpdateParkerView)?.close()
    }

    override fun onCloseClicked() {
        (getView() as? UpdateParkerView)?.close()
    }
}
