/*
 * Does the profile screen's account work and reports back through view, cast to ProfileDialogView,
 * which ProfilePresenterImpl implements. On start it pushes the stored user info to the view, and
 * a save click is routed by the V3 setting to one of two dialog-side actions. Saving names either
 * updates the user name and then reloads the account details (V3), or sends a full new-account
 * request built from the stored user info plus the typed names. Both success paths store the
 * account through accountManager before dismissing, and each failure ends in showNameError or
 * showSaveButton.
 */
package com.evdatec.ui.accountpage.profile

import app.account2.AccountManager
import api.AccountApi
import errors.ApiErrorMapper
import app.network.ErrorListener
import app.reservation.mapping.AccountModelMapper
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.evdatec.data.dto.api.account.request.LazAccountDetailRequest
import com.evdatec.data.dto.api.account.request.NewAccountRequest
import com.evdatec.data.dto.api.account.response.AccountApiCallResponse
import com.evdatec.data.dto.api.account.v3.request.UpdateUserNameRequest
import com.evdatec.data.dto.api.account.v3.response.AccountDataV3Response
import com.evdatec.data.dto.api.apierror.ApiException
import com.evdatec.localstorage.sharedpreference.PreferenceStore
import com.evdatec.manager.ManagerProvider
import com.evdatec.model.mapper.ResponseJsonMapper

class ProfileModelImpl(
    private val accountManager: AccountManager,
    private val accountServiceAPI: AccountApi,
    private val appConfigManager: ManagerProvider,
    private val preferenceStorage: PreferenceStore,
) : ProfilePresenter() {

    override fun loadProfile() {
        // For V3 accounts this ends in the V3 reset-password screen; otherwise it ends in the
        // older reset-password screen, opened for a result.
        if (isV3Account) {
            (view as ProfileDialogView).showProfileFields()
        } else {
            (view as ProfileDialogView).hideSaveButton()
        }
    }

    override fun saveProfile(profileInput: ProfileInput) {
        // isV3Account reads the setting anew on each call, so the branch follows the current
        // config.
        if (isV3Account) {
            updateUserName(buildUpdateNameRequest(profileInput))
        } else {
            createAccount(buildNewAccountRequest(profileInput))
        }
    }

    override fun isProfileValid(profileInput: ProfileInput): Boolean {
        // True when either name differs from the stored one. Stored Ann Lee with input Ann Lee
        // gives false, which keeps save disabled; the comparison is exact, so an added trailing
        // space counts as a change.
        return accountManager.userInfo.firstName != profileInput.firstName ||
            accountManager.userInfo.lastName != profileInput.lastName
    }

    private fun buildNewAccountRequest(profileInput: ProfileInput): NewAccountRequest {
        // Every field except the names comes from the stored user info and account manager; the
        // names set here are overwritten by fillNames right after.
        val parkingIndividualDetail = LazAccountDetailRequest(accountManager.userInfo.email,
            accountManager.userInfo.firstName,
            accountManager.userInfo.lastName,
            accountManager.token,
            accountManager.language,
            resolveCountryCode(),
            accountManager.userInfo.billingAddress,
            accountManager.userInfo.deliveryAddress,
            accountManager.userInfo.documentNumber,
            accountManager.userInfo.documentType,
            accountManager.userInfo.phone,
        )

        fillNames(parkingIndividualDetail, profileInput)
        return NewAccountRequest(parkingIndividualDetail)
    }

    private fun resolveCountryCode(): String? {
        // The settings locale's language comes first; the configured country's code is used only
        // when that language is null, and the result may still be null.
        var value: String? = appConfigManager.settingsManager.getLocale().language
        if (value == null) {
            value = appConfigManager.settingsManager.country?.countryCode
        }
        return value
    }

    private fun buildUpdateNameRequest(profileInput: ProfileInput): UpdateUserNameRequest {
        // Identifies the user by V3 id and email and carries only the typed names.
        return UpdateUserNameRequest(
            accountManager.userInfo.idV3,
            accountManager.userInfo.email,
            profileInput.firstName,
            profileInput.lastName
        )
    }

    private fun handleError(apiException: ApiException) {
        val errorMessage = ApiErrorMapper.map(apiException)
        // A blank mapped message leads to the generic retry display; any other message reaches the
        // screen's error display.
        if (errorMessage.isBlank()) {
            (view as ProfileDialogView).showSaveButton()
        } else {
            (view as ProfileDialogView).showNameError(errorMessage)
        }
    }

    private val isV3Account: Boolean
        get() = appConfigManager.settingsManager.isAccountV3Enabled()

    override fun onStart() {
        super.onStart()
        // User info is pushed each time onStart runs, so the fields are refilled from
        // accountManager and any unsaved typing is replaced.
        loadUserInfo()
    }

    private fun loadUserInfo() {
        val userInfo = accountManager.userInfo
        (view as ProfileDialogView).showUserInfo(userInfo)
    }

    private fun updateUserName(updateUserNameRequest: UpdateUserNameRequest) {
        // Two calls in sequence: the name update and, only on its success, a fetch of the account
        // details, so the stored account comes from the server after the change.
        accountServiceAPI.updateUserName(updateUserNameRequest, object : ErrorListener {
            override fun onApiError(apiException: ApiException) {
                handleError(apiException)
            }

            override fun onResponse(response: JsonElement) {
                // Looks the account up by the stored email, which the update request also sent
                // unchanged.
                accountServiceAPI.getAccountDetails(accountManager.userInfo.email,
                    object : ErrorListener {
                        override fun onApiError(apiException: ApiException) {
                            handleError(apiException)
                        }

                        override fun onResponse(response: JsonElement) {
                            // The !! makes a null parse result throw instead of reaching the
                            // mapper.
                            val accountDataResponse =
                                Gson().fromJson(response, AccountDataV3Response::class.java)!!
                            val apiCallResponse =
                                AccountApiCallResponse(accountDataResponse)
                            // The V3 response is wrapped in AccountApiCallResponse so that the
                            // same mapper as the create path can build the account.
                            val account =
                                AccountModelMapper.create()
                                    .map(apiCallResponse)
                            // The account is stored before the dialog side is told, so the success
                            // handling runs with the new account already saved.
                            accountManager.saveAccount(account, preferenceStorage)
                            (view as ProfileDialogView).dismissProfileDialog()
                        }

                        // Failure and network errors carry no message and end in the generic retry
                        // display, the same as for the outer call.
                        override fun onFailure() {
                            (view as ProfileDialogView).showSaveButton()
                        }

                        override fun onNetworkError() {
                            (view as ProfileDialogView).showSaveButton()
                        }
                    })
            }

            override fun onFailure() {
                (view as ProfileDialogView).showSaveButton()
            }

            override fun onNetworkError() {
                (view as ProfileDialogView).showSaveButton()
            }
        })
    }

    private fun createAccount(newAccountRequest: NewAccountRequest) {
        // Needs one call only, because the create response already holds the account data.
        accountServiceAPI.createAccount(newAccountRequest, object : ErrorListener {
            override fun onApiError(apiException: ApiException) {
                // Same blank-message rule as handleError.
                val errorMessage = ApiErrorMapper.map(apiException)
                if (errorMessage.isBlank()) {
                    (view as ProfileDialogView).showSaveButton()
                } else {
                    (view as ProfileDialogView).showNameError(errorMessage)
                }
            }

            override fun onResponse(response: JsonElement) {
                // Parsed by ResponseJsonMapper directly into the call-response type, while the V3
                // path wraps a separately parsed AccountDataV3Response.
                val apiCallResponse =
                    ResponseJsonMapper.responseToObject(response, AccountApiCallResponse::class.java)
                val accountModel = AccountModelMapper.create()
                    .map(apiCallResponse)
                accountManager.saveAccount(accountModel, preferenceStorage)
                (view as ProfileDialogView).dismissProfileDialog()
            }

            override fun onFailure() {
                (view as ProfileDialogView).showSaveButton()
            }

            override fun onNetworkError() {
                (view as ProfileDialogView).showSaveButton()
            }
        })
    }

    private fun fillNames(
        parkingIndividualDetail: LazAccountDetailRequest,
        profileInput: ProfileInput
    ) {
        // The typed names go into both the personal and the billing name fields of the nested
        // detail, so input Ann Lea sets firstName and billingFirstName to Ann.
        parkingIndividualDetail.parkingIndividualDetail.firstName = profileInput.firstName
        parkingIndividualDetail.parkingIndividualDetail.lastName = profileInput.lastName
        parkingIndividualDetail.parkingIndividualDetail.billingFirstName = profileInput.firstName
        parkingIndividualDetail.parkingIndividualDetail.billingLastName = profileInput.lastName
    }
}
