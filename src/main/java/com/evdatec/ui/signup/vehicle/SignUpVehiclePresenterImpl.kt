/*
 * Validates the vehicle form and decides whether a valid vehicle is kept in the session or sent to
 * the server. The same validator rules run twice: isVehicleValid gives one yes or no, and
 * showValidationErrors collects per-field error resources into a VehicleSpec. In purchase flow,
 * taken from settings, save disables the button and posts a VehicleDetailRequest; on success it
 * fetches the account by email, stores it, re-enables the button, opens the next step and logs
 * analytics. A failure in either call re-enables the button and shows a dialog. Outside purchase
 * flow, the vehicle goes into the session and the next step opens at once.
 */
package com.evdatec.ui.signup.vehicle

import androidx.annotation.StringRes
import app.account2.AccountManager
import app.analytics.Analytics
import app.network.ErrorListener
import app.realm.model.Vehicle
import app.reservation.mapping.AccountModelMapper
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.evdatec.R
import com.evdatec.data.dto.api.account.request.SaveVehicleRequest
import com.evdatec.data.dto.api.account.response.AccountApiCallResponse
import com.evdatec.data.dto.api.account.v3.response.AccountDataV3Response
import com.evdatec.data.dto.api.apierror.ApiException
import com.evdatec.data.dto.api.subscriptions.request.VehicleDetailRequest
import com.evdatec.designsystem.view.button.ButtonUiState
import com.evdatec.domain.model.account.AccountModel
import com.evdatec.domain.model.location.Country
import com.evdatec.localstorage.sharedpreference.PreferenceStore
import com.evdatec.manager.ManagerProvider
import com.evdatec.ui.accountpage.accountaddvehicle.VehicleSpec
import api.AccountApi
import validation.InputValidator

class SignUpVehiclePresenterImpl(
    view: VehicleActions,
    model: VehicleViewModel,
    private val accountManager: AccountManager,
    private val accountApi: AccountApi,
    private val configManager: ManagerProvider,
    private val analytics: Analytics,
    private val preferenceStorage: PreferenceStore,
) : SignUpVehiclePresenter(view, model) {

    /**
     * Read from settings on every access rather than cached; the activity uses it both for the
     * state lookup and for the vehicle's country code.
     */
    override val country: Country
        get() {
            return configManager.settingsManager.country
        }

    override fun loadVehicle() {
        // When state is not required, the state field is hidden, and isVehicleValid skips the
        // state rule to match.
        if (!isStateRequired) {
            view?.showVehicleList()
        }
        if (accountManager.session.isVehicleAdded()) {
            // Relies on isVehicleAdded() being true only when vehicle is set; otherwise the !!
            // throws.
            view?.showVehicleType(accountManager.session.vehicle!!)
        }
    }

    override fun onSaveClicked(vehicle: Vehicle) {
        // Invalid input shows per-field errors and goes no further. Valid input in purchase flow
        // goes to the server and waits for the callbacks; otherwise it is kept in the session and
        // the next screen opens at once.
        if (isVehicleValid(vehicle)) {
            if (isPurchaseFlow) {
                disableSaveButton()
                submitVehicle(vehicle)
            } else {
                accountManager.session.vehicle = vehicle
                view?.showAddVehicleHint()
                trackVehicleAdded()
            }
        } else {
            showValidationErrors(vehicle)
        }
    }

    override fun onContinueClicked() {
        // Skips validation and moves on without saving anything.
        view?.showAddVehicleHint()
    }

    override fun onFieldChanged(vehicle: Vehicle) {
        // The save button is activated only while every rule passes; for example, a filled make
        // with an empty model yields false and leaves it inactive.
        setLoading(isVehicleValid(vehicle))
    }

    private fun isVehicleValid(vehicle: Vehicle): Boolean {
        // && stops at the first failing rule. The state rule checks readCountry() and applies only
        // when isStateRequired; otherwise it counts as passed.
        return InputValidator(R.string.tag_empty_vehicle_make).isValid(vehicle.readMake()) &&
            InputValidator(R.string.tag_empty_vehicle_model).isValid(vehicle.readModel()) &&
            InputValidator(R.string.tag_empty_vehicle_id).isValid(vehicle.readVehicleIdV3()) &&
            InputValidator(R.string.tag_empty_vehicle_license, 10).isValid(vehicle.readLicensePlate()) &&
            (
                !isStateRequired ||
                    InputValidator(R.string.sign_up_select_country_tag, -1).isValid(vehicle.readCountry())
                )
    }

    private fun enableSaveButton() {
        // Restores the button after a save request ends; it is called from the error path and
        // after the account refresh.
        view?.setVehicleButtonStyle(
            ButtonUiState.Builder()
                .setActivated(true)
                .setLoading(false)
                .build(),
        )
        view?.setSaveEnabled(true)
    }

    private val isPurchaseFlow: Boolean
        get() = configManager.settingsManager.isPurchaseFlow

    /**
     * Needs isStateSelectionEnabled. If the stored email contains "LICENCEPLATESTATE"
     * (case-sensitive), isLicensePlateStateEnabled must also be on. Example: state on, marker in the
     * email, plate flag off gives false.
     */
    private val isStateRequired: Boolean
        get() {
            val str = preferenceStorage.email
            return configManager.settingsManager.isStateSelectionEnabled() && (!str.contains(
                "LICENCEPLATESTATE",
            ) || configManager.settingsManager.isLicensePlateStateEnabled())
        }

    private fun trackVehicleAdded() {
        // Logged both after a session-only save and after a server save with account refresh,
        // together with whether the user is logged in.
        analytics.logEvent(
            "signup_vehicle_added",
            accountManager.isLoggedIn(),
        )
    }

    private fun submitVehicle(vehicle: Vehicle) {
        val request = VehicleDetailRequest(
            0,
            true,
            vehicle.readState(),
            vehicle.readLicensePlate(),
            vehicle.readVehicleIdV3(),
            vehicle.readMake(),
            vehicle.readModel(),
            vehicle.readCountry(),
        )
        request.setISOLangCode(accountManager.language)
        // Sends the vehicle to the account identified by idV3 in the current language;
        // SaveVehicleCallback drives what happens next.
        accountApi.saveVehicle(
            SaveVehicleRequest(request, ""),
            accountManager.account.idV3,
            SaveVehicleCallback(this),
        )
    }

    private fun setLoading(isLoading: Boolean) {
        // Only the activated flag is set here; loading is left unset on the builder.
        view?.setVehicleButtonStyle(ButtonUiState.Builder().setActivated(isLoading).build())
    }

    private fun showValidationErrors(vehicle: Vehicle) {
        // Uses the same rules and arguments as isVehicleValid, but gathers every field's error
        // resource instead of stopping at the first failure.
        val vehicleSpecBuilder = VehicleSpec.VehicleSpecBuilder()
            .setSeatCount(InputValidator(R.string.tag_empty_vehicle_make).getErrorRes(vehicle.readMake()))
            .setHeight(InputValidator(R.string.tag_empty_vehicle_model).getErrorRes(vehicle.readModel()))
            .setWidth(InputValidator(R.string.tag_empty_vehicle_id).getErrorRes(vehicle.readVehicleIdV3()))
            .setLength(
                InputValidator(R.string.tag_empty_vehicle_license, 10).getErrorRes(
                    vehicle.readLicensePlate(),
                ),
            )
            .apply {
                // weight is set only when state is required, matching the state rule in
                // isVehicleValid.
                if (isStateRequired) {
                    setWeight(InputValidator(R.string.sign_up_select_country_tag, -1).getErrorRes(vehicle.readCountry()))
                }
            }
        view?.showVehicleForm(vehicleSpecBuilder.build())
    }

    private fun disableSaveButton() {
        // Shows loading, deactivates the button and calls setSaveEnabled(false) while the request
        // is in flight; enableSaveButton reverses all three.
        view?.setVehicleButtonStyle(
            ButtonUiState.Builder()
                .setActivated(false)
                .setLoading(true)
                .build(),
        )
        view?.setSaveEnabled(false)
    }

    /**
     * Handles the save response. It is nested inside the presenter, so it reaches the presenter's
     * private members through the reference it holds.
     */
    private class SaveVehicleCallback(private val presenter: SignUpVehiclePresenterImpl) : ErrorListener {

        override fun onResponse(response: JsonElement) {
            // A successful save is followed by an account fetch by email, so the stored account is
            // refreshed from the server before the screen moves on.
            presenter.accountApi.fetchAccount(
                presenter.accountManager.account.email,
                AccountRefreshCallback(presenter, this),
            )
        }

        override fun onFailure() {
            showErrorDialog(R.string.toast_vehicle_error)
        }

        override fun onNetworkError() {
            // Only network errors get the network message; failures and API errors share the
            // vehicle error message.
            showErrorDialog(R.string.network_error)
        }

        override fun onApiError(apiException: ApiException) {
            showErrorDialog(R.string.toast_vehicle_error)
        }

        private fun showErrorDialog(@StringRes messageRes: Int) {
            // Re-enables the button before the dialog so the user can retry after dismissing it;
            // if the view is gone, both steps are skipped.
            presenter.enableSaveButton()
            presenter.view?.showVehicleError(messageRes)
        }

        /**
         * Refresh failures reuse the outer callback's showErrorDialog, so they show the same
         * messages as save failures.
         */
        private class AccountRefreshCallback(
            private val presenter: SignUpVehiclePresenterImpl,
            private val callback: SaveVehicleCallback,
        ) : ErrorListener {

            override fun onResponse(response: JsonElement) {
                // Gson returns null for a JSON null body, so !! throws there.
                val responseV3 = Gson().fromJson(response, AccountDataV3Response::class.java)
                onAccountLoaded(
                    AccountModelMapper.getInstance().map(AccountApiCallResponse(responseV3!!)),
                )
            }

            override fun onFailure() {
                callback.showErrorDialog(R.string.toast_vehicle_error)
            }

            override fun onNetworkError() {
                callback.showErrorDialog(R.string.network_error)
            }

            override fun onApiError(apiException: ApiException) {
                callback.showErrorDialog(R.string.toast_vehicle_error)
            }

            private fun onAccountLoaded(accountModel: AccountModel) {
                // Stores the refreshed account, then restores the button, opens the next step and
                // logs the event, in that order.
                presenter.accountManager.saveAccount(accountModel, presenter.preferenceStorage)
                presenter.enableSaveButton()
                presenter.view?.showAddVehicleHint()
                presenter.trackVehicleAdded()
            }
        }
    }
}
