/*
 * Removes a vehicle from the signed-in account and refreshes the vehicle list shown by the view.
 * loadVehicles passes the vehicles already held by accountManager straight to the view, with no
 * network call. deleteVehicle sends a save request that marks the vehicle inactive, and
 * SaveVehicleCallback then updates local state. With the V3 setting on, the callback fetches the
 * account again by email; otherwise it maps the save response itself. Either way, applyAccount
 * stores the account before reading accountManager.vehicles, and the inherited view must be set
 * before any method runs, which AccountVehiclesPresenter2 does in its init.
 */
package com.evdatec.ui.accountpage.accountvehicles

import app.account2.AccountManager
import api.AccountApi
import app.network.ErrorListener
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.evdatec.data.dto.api.account.request.SaveVehicleRequest
import com.evdatec.data.dto.api.account.response.AccountApiCallResponse
import com.evdatec.data.dto.api.account.v3.response.AccountDataV3Response
import com.evdatec.data.dto.api.apierror.ApiException
import com.evdatec.data.dto.api.subscriptions.request.VehicleDetailRequest
import com.evdatec.domain.model.account.AccountModel
import com.evdatec.localstorage.sharedpreference.PreferenceStore
import com.evdatec.manager.ManagerProvider
import com.evdatec.manager.ReservationManager
import com.evdatec.model.mapper.ResponseJsonMapper
import app.realm.model.Vehicle
import errors.ApiErrorMapper
import app.reservation.mapping.AccountModelMapper

/**
 * Keeps no vehicle list of its own: every read goes through accountManager, and results reach the
 * screen only through the inherited view field.
 */
class AccountVehiclesModel(
    private val accountManager: AccountManager,
    private val accountApi: AccountApi,
    private val configManager: ManagerProvider,
    private val reservationManager: ReservationManager,
    private val preferenceStorage: PreferenceStore
) : AccountVehiclesPresenter() {

    override fun loadVehicles() {
        view.showSelectedVehicles(accountManager.vehicles)
    }

    /**
     * Read again on every call, not cached. It selects the refetch branch in onResponse and is
     * also passed as the showAddButton flag to showVehicleList.
     */
    private fun isVehicleFeatureOn() = configManager.settingsManager.isAccountV3Enabled()

    /**
     * Deleting is a save of the same vehicle with active set to false. The request carries both
     * the numeric id and the vehicleIdV3 value as idV3.
     */
    override fun deleteVehicle(vehicle: Vehicle) {
        val vehicleDetails = VehicleDetailRequest().apply {
            id = vehicle.vehicleId
            idV3 = vehicle.vehicleIdV3
            active = false
            isoLangCode = accountManager.language
        }

        val saveVehicleRequest = SaveVehicleRequest(vehicleDetails, accountManager.token)
        // The account's idV3 goes with the request. The outcome arrives only through
        // SaveVehicleCallback, so nothing local changes until it responds.
        accountApi.saveVehicle(saveVehicleRequest, accountManager.account.idV3, SaveVehicleCallback())
    }

    inner class SaveVehicleCallback: ErrorListener {
        override fun onResponse(response: JsonElement) {
            // On this branch the save response body is ignored.
            if (isVehicleFeatureOn()) {
                // The V3 account has to be fetched again before it can be applied
                accountApi.getAccountV3(accountManager.account.email, object : ErrorListener {
                    override fun onResponse(response: JsonElement) {
                        // Gson parses the fetched JSON into AccountDataV3Response, which is
                        // wrapped in AccountApiCallResponse so the same mapper as the other branch
                        // can turn it into an AccountModel.
                        val responseV3 = Gson().fromJson(response, AccountDataV3Response::class.java)
                        val accountModel = AccountApiCallResponse(responseV3!!)

                        applyAccount(AccountModelMapper.getInstance().map(accountModel))
                    }

                    override fun onApiError(apiException: ApiException) {
                        view.showErrorMessage(
                            ApiErrorMapper.map(apiException)
                        )
                    }

                    // A refetch that fails after a successful save shows the no-vehicle message,
                    // the same as a failed save.
                    override fun onFailure() {
                        view.showEmptyVehicles()
                    }

                    override fun onNetworkError() {
                        view.showEmptyVehicles()
                    }
                })
            } else {
                // Without the setting, the save response itself is expected to carry the whole
                // account, and ResponseJsonMapper converts it.
                val accountV3Response = ResponseJsonMapper.responseToObject(response, AccountApiCallResponse::class.java)
                applyAccount(AccountModelMapper.getInstance().map(accountV3Response))
            }
        }

        /**
         * The account is saved before accountManager.vehicles is read on the next two lines, so
         * both of those reads come after the save.
         */
        private fun applyAccount(account: AccountModel) {
            accountManager.saveAccount(account, preferenceStorage)
            reservationManager.setExtras(accountManager.vehicles)
            view.showVehicleList(accountManager.vehicles, isVehicleFeatureOn())
        }

        /**
         * Plain failures and network errors both end in showEmptyVehicles; only API errors reach
         * the user as a mapped message.
         */
        override fun onFailure() {
            view.showEmptyVehicles()
        }

        override fun onApiError(apiException: ApiException) {
            view.showErrorMessage(
                ApiErrorMapper.map(apiException)
            )
        }

        override fun onNetworkError() {
            view.showEmptyVehicles()
        }
    }

}
