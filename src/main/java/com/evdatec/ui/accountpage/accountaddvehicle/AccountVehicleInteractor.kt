/*
 * Saves one vehicle to the account backend and reports the outcome to the presenter, which must
 * implement AddVehicleSheetView or each report's cast throws. After the save succeeds, the
 * refreshed account comes from a second fetchAccountV3 call when isFormValid() is true, and
 * otherwise from the save response itself. Either way the mapped account is stored, and the new
 * vehicle is found in its list by licence plate to get the id sent back. API errors show the
 * mapped message, failures the internal-server-error text and network errors the no-internet text.
 */
package com.evdatec.ui.accountpage.accountaddvehicle

import app.account2.AccountManager
import api.AccountApi
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.evdatec.R
import com.evdatec.core.extensions.equalsIgnoreWhitespace
import com.evdatec.data.dto.api.account.request.SaveVehicleRequest
import com.evdatec.data.dto.api.account.response.AccountApiCallResponse
import com.evdatec.data.dto.api.account.v3.response.AccountDataV3Response
import com.evdatec.data.dto.api.apierror.ApiException
import com.evdatec.data.dto.api.subscriptions.request.VehicleDetailRequest
import com.evdatec.domain.model.account.AccountModel
import com.evdatec.data.dto.api.account.response.VehicleDetailResponse as VehicleDetailModel
import com.evdatec.localstorage.sharedpreference.PreferenceStore
import com.evdatec.manager.ManagerProvider
import com.evdatec.model.mapper.ResponseJsonMapper
import errors.ApiErrorMapper
import app.reservation.mapping.AccountModelMapper
import app.network.ErrorListener
import app.realm.model.Vehicle

class AccountVehicleInteractor(
    private val accountManager: AccountManager,
    private val accountApi: AccountApi,
    private val configManager: ManagerProvider,
    private val preferenceStorage: PreferenceStore
) : AddVehiclePresenter() {

    /**
     * Returns the account V3 setting, which picks the response path after saving and is passed on
     * as the presenter's navigateBack flag.
     */
    override fun isFormValid() = configManager.settingsManager.isAccountV3Enabled()

    override fun submitVehicle(vehicle: Vehicle?) {
        // Fields come from the form's Vehicle; a null vehicle still sends a request, with all of
        // these fields null.
        val vehicleDetailRequest = VehicleDetailRequest(
            0,
            true,
            vehicle?.vehicleIdV3,
            vehicle?.licensePlate,
            vehicle?.color,
            vehicle?.make,
            vehicle?.model,
            vehicle?.state
        ).also {
            it.setISOLangCode(accountManager.getLanguageCode())
        }
        val requestBody = SaveVehicleRequest(arrayListOf(vehicleDetailRequest), accountManager.getToken())
        // The account's idV3 identifies the target account whichever response path follows.
        accountApi.saveVehicle(requestBody, accountManager.getAccount().idV3, object : ErrorListener {
            override fun onResponse(response: JsonElement) {
                if (isFormValid()) {
                    accountApi.fetchAccountV3(accountManager.getAccount().email, object : ErrorListener {
                        override fun onResponse(response: JsonElement) {
                            // Gson returns null for a JSON null element, in which case the !!
                            // below throws.
                            val accountDataResponse = Gson().fromJson(response, AccountDataV3Response::class.java)
                            val accountResponse = AccountApiCallResponse(accountDataResponse!!)
                            val accountResp = AccountModelMapper.getInstance().map(accountResponse)
                            applyAccountModel(vehicle, accountResp)
                        }

                        override fun onApiError(apiException: ApiException) {
                            (presenter as AddVehicleSheetView).showPlateError(ApiErrorMapper.toErrorMessage(apiException))
                        }

                        override fun onFailure() {
                            (presenter as AddVehicleSheetView).showMessageRes(R.string.sign_up_internal_server_error)
                        }

                        override fun onNetworkError() {
                            (presenter as AddVehicleSheetView).showMessageRes(R.string.no_internet)
                        }
                    })
                } else {
                    val accountResponse = ResponseJsonMapper
                        .responseToObject(response, AccountApiCallResponse::class.java)
                    val accountResp = AccountModelMapper.getInstance().map(accountResponse)
                    applyAccountModel(vehicle, accountResp)
                }
            }

            override fun onFailure() {
                (presenter as AddVehicleSheetView).showMessageRes(R.string.sign_up_internal_server_error)
            }

            override fun onApiError(apiException: ApiException) {
                (presenter as AddVehicleSheetView).showPlateError(ApiErrorMapper.toErrorMessage(apiException))
            }

            override fun onNetworkError() {
                (presenter as AddVehicleSheetView).showMessageRes(R.string.no_internet)
            }
        })
    }


    /**
     * The account is saved before the vehicle lookup, so it stays stored even when the lookup then
     * fails.
     */
    private fun applyAccountModel(vehicle: Vehicle?, accountModel: AccountModel) {
        accountManager.saveAccount(accountModel, preferenceStorage)
        val vehicles = accountModel.parkingIndividualDetail?.vehicles
        notifyVehicleResult(vehicles, vehicle)
    }

    private fun notifyVehicleResult(
        vehicles: List<VehicleDetailModel>?,
        vehicle: Vehicle?
    ) {
        val foundVehicle = vehicles?.let { findVehicleByPlate(it, vehicle) }

        // A missing vehicle list or no plate match is reported as an internal server error, and no
        // confirmation is sent.
        if (foundVehicle == null) {
            (presenter as AddVehicleSheetView).showMessageRes(R.string.sign_up_internal_server_error)
            return
        }

        // The numeric id is used when present; otherwise idV3 is used, which may itself be null.
        val id = foundVehicle.id?.toString() ?: foundVehicle.idV3
        (presenter as AddVehicleSheetView).showVehicleConfirmation(id, isFormValid())
    }

    /**
     * The first vehicle whose plate matches by equalsIgnoreWhitespace wins, so duplicate plates
     * resolve to the earliest entry in the list.
     */
    private fun findVehicleByPlate(vehicles: List<VehicleDetailModel>, vehicle: Vehicle?): VehicleDetailModel? {
        val plate = vehicle?.licensePlate
        return vehicles.firstOrNull { it.licencePlate.equalsIgnoreWhitespace(plate) }
    }
}
