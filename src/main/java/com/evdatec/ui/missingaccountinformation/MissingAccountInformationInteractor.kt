/*
 * Model behind the missing-information screen. It finds which account fields are empty, sends a
 * completed account to the server, and runs the skip flow that ends the local session. Results go
 * back only through getView(): showLoading is called after an account is saved, and hideLoading
 * after local data is wiped. The skip flow is a chain: loadAccounts raises the loading flag,
 * registerFirebaseToken registers the push token when not in offline mode, and
 * submitAccountRequest logs the session out and clears the local stores. The create-account path
 * never touches the loading flag.
 */
package com.evdatec.ui.missingaccountinformation

import api.AccountApi
import app.account2.AccountManager
import app.network.ErrorListener
import app.pelrazo.PelraZo
import app.reservation.mapping.AccountModelMapper
import session.OngoingSessionManager
import com.franmontiel.persistentcookiejar.ClearableCookieJar
import com.google.gson.JsonObject
import com.evdatec.R
import com.evdatec.data.dto.api.account.request.FirebaseTokenRequest
import com.evdatec.data.dto.api.account.request.LazAccountDetailRequest
import com.evdatec.data.dto.api.account.request.NewAccountRequest
import com.evdatec.data.dto.api.account.response.AccountApiCallResponse
import errors.ApiErrorMapper
import com.evdatec.data.dto.api.apierror.ApiException
import com.evdatec.domain.model.account.AccountModel
import com.evdatec.localstorage.sharedpreference.PreferenceStore
import com.evdatec.manager.ManagerProvider
import com.evdatec.manager.ReservationManager
import com.evdatec.model.mapper.ResponseJsonMapper
import token.TokenHolder
import com.evdatec.ui.missingaccountinformation.field.MissingAccountInformationField

class MissingAccountInformationInteractor(
    private val accountManager: AccountManager,
    private val tokenHolder: TokenHolder,
    private val appConfigManager: ManagerProvider,
    private val accountServiceAPI: AccountApi,
    private val realmStorage: PelraZo,
    private val reservationManager: ReservationManager,
    private val preferenceStorage: PreferenceStore,
    private val cookieJar: ClearableCookieJar,
    private val ongoingSessionManager: OngoingSessionManager) :
    MissingAccountInformationPresenter() {

    /**
     * The presenter, which takes the outcomes.
     */
    override fun getView(): MissingAccountInformationView = super.getView() as MissingAccountInformationView

    /**
     * Phone is checked before document, so the presenter reveals fields in that order. Only
     * emptiness counts, so a value made of spaces is treated as present. An empty list means
     * nothing is missing.
     */
    override fun getItems(): List<AccountInfoType> {
        val itemsToDisplay = mutableListOf<AccountInfoType>()
        val userData = accountManager.getUserInfo()

        if (userData.phone.isEmpty())  itemsToDisplay.add(AccountInfoType.PHONE_NUMBER)
        if (userData.documentNumber.isEmpty()) itemsToDisplay.add(AccountInfoType.DOCUMENT)

        return itemsToDisplay
    }

    /**
     * The fields arrive already validated by the presenter.
     */
    override fun setItems(items: List<MissingAccountInformationField>) {
        val newAccountRequest = buildAccountRequest(items)
        sendNewAccount(newAccountRequest)
    }

    /**
     * The flag is raised here, and each callback in the chain lowers it through stopLoading. If
     * there is no push token, nothing further runs and the flag stays raised.
     */
    override fun loadAccounts() {
        accountManager.setLoading(true)

        registerFirebaseToken()
    }

    private fun registerFirebaseToken() {
        // Inside apply the push token is the receiver, so "this" in the request is that token,
        // paired with the account's own token. A null token skips the whole block.
        tokenHolder.getToken()?.apply {
            // In offline mode no registration call is made and the flow goes straight to the
            // logout step.
            if (isUserLoggedIn()) {
                submitAccountRequest()
            } else {
                accountServiceAPI.registerFirebaseToken(FirebaseTokenRequest(
                    accountManager.getToken(),
                    this
                ), object : ErrorListener {
                    // Logout starts only after the registration succeeds; each error branch stops
                    // the chain and shows a message.
                    override fun onResponse(response: JsonObject) {
                        submitAccountRequest()
                    }

                    override fun onApiError(apiException: ApiException) {
                        handleApiException(apiException)
                    }

                    override fun onFailure() {
                        showGenericError()
                    }

                    override fun onNetworkError() {
                        showNetworkError()
                    }
                })
            }
        }
    }

    private fun submitAccountRequest() {
        // In offline mode, local data is wiped without asking the server to end the session.
        if (isUserLoggedIn()) {
            clearLocalData()
            getView().hideLoading()
            // hideLoading may already open the main screen or finish this one before the loading
            // flag is cleared.
            stopLoading()
        }
        else {
            // Online, the server ends the session first, and the local stores are wiped only if
            // its reply reports success.
            accountServiceAPI.logOutSession(object : ErrorListener {
                override fun onResponse(response: JsonObject) {
                    handleResponse(response)
                    stopLoading()
                }

                override fun onApiError(apiException: ApiException) {
                    handleApiException(apiException)
                }

                override fun onFailure() {
                    showGenericError()
                }

                override fun onNetworkError() {
                    showNetworkError()
                }

                // The response's "d" field carries the success flag
                private fun isSuccess(response: JsonObject): Boolean {
                    return response.get("d").asBoolean
                }

                private fun handleResponse(response: JsonObject) {
                    // If the reply is true, local data is wiped and the presenter navigates away.
                    // If false, the service-unavailable message is shown and the user stays on
                    // this screen.
                    if (isSuccess(response)) {
                        clearLocalData()
                        getView().hideLoading()
                    } else {
                        getView().showStepIndicator(R.string.Service_Unavailable_Overlay_Header_Note)
                    }
                }

            })
        }
    }

    /**
     * Used for failures and for API errors with no readable message; it clears the loading flag
     * before showing the message.
     */
    private fun showGenericError() {
        stopLoading()
        getView().showStepIndicator(R.string.Service_Unavailable_Overlay_Header_Note)
    }

    private fun showNetworkError() {
        stopLoading()
        getView().showStepIndicator(R.string.Monitoring_Network_Overlay_Copy)
    }

    private fun sendNewAccount(newAccountRequest: NewAccountRequest) {
        accountServiceAPI.createAccount(newAccountRequest, object : ErrorListener {
                override fun onResponse(response: JsonObject) {
                    // On success, the JSON becomes an AccountApiCallResponse, then an
                    // AccountModel. That model is saved before showLoading, which the presenter
                    // turns into opening the main screen.
                    val accountApiCallResponse =
                        ResponseJsonMapper.responseToObject(
                            response,
                            AccountApiCallResponse::class.java
                        )

                    val userModel =
                        AccountModelMapper.getInstance()
                            .map(
                                accountApiCallResponse
                            )

                    accountManager.saveAccount(
                        userModel,
                        preferenceStorage
                    )

                    getView().showLoading()
                }

                override fun onApiError(apiException: ApiException) {
                    val apiErrorMessage =
                        ApiErrorMapper.getErrorMessage(
                            apiException
                        )
                    // A blank mapped message falls back to the generic service-unavailable
                    // resource; otherwise the server's own text is shown.
                    when {
                        apiErrorMessage.isBlank() -> getView().showFieldError(R.string.Service_Unavailable_Overlay_Header_Note)
                        else -> getView().showToast(apiErrorMessage)
                    }
                }

                override fun onFailure() {
                    getView().showFieldError(R.string.Service_Unavailable_Overlay_Header_Note)
                }

                override fun onNetworkError() {
                    getView().showFieldError(R.string.Monitoring_Network_Overlay_Copy)
                }
            }
        )
    }

    /**
     * Returns the settings manager's offline-mode flag; true sends the skip flow past both server
     * calls.
     */
    private fun isUserLoggedIn() = appConfigManager.getSettingsManager().isOfflineMode()

    /**
     * Called only after the server confirmed logout, or directly in offline mode.
     */
    private fun clearLocalData() {
        realmStorage.clear()
        reservationManager.clear()
        accountManager.clear()
        preferenceStorage.clearSession()
        cookieJar.clear()
        ongoingSessionManager.clearOngoingSession()
    }

    /**
     * The request starts from the stored user info, so fields that were not submitted keep their
     * current values, and submitted fields then overwrite them. Example: stored phone empty,
     * submitted phone "11999998888" → the request carries that phone and the stored document
     * unchanged.
     */
    private fun buildAccountRequest(items: List<MissingAccountInformationField>): NewAccountRequest {
        val accountRequest = LazAccountDetailRequest(
            accountManager.getUserInfo().email,
            accountManager.getUserInfo().firstName,
            accountManager.getUserInfo().lastName,
            accountManager.getToken(),
            accountManager.getUserId(),
            countryCode,
            accountManager.getUserInfo().billingAddress,
            accountManager.getUserInfo().deliveryAddress,
            accountManager.getUserInfo().documentNumber,
            accountManager.getUserInfo().documentType,
            accountManager.getUserInfo().phone
        )

        fillMissingFields(accountRequest, items)

        return NewAccountRequest(accountRequest)
    }

    /**
     * Prefers the config's own country code and falls back to its country object's code; the
     * result is null when both are absent.
     */
    private val countryCode: String?
        get() {
            val appConfig = appConfigManager.getAppConfig()
            return appConfig.countryCode?.let { it } ?: appConfig.country?.countryCode
        }

    private fun fillMissingFields(
        accountRequest: LazAccountDetailRequest,
        items: List<MissingAccountInformationField>
    ) {
        // Unknown types are ignored, and a later item of the same type overwrites an earlier one.
        // A document item sets both the number and its type.
        items.forEach { item ->
            when (item.fieldType) {
                "phone" -> accountRequest.parkingIndividualDetail.phone = item.fieldValue
                "cpf" -> {
                    accountRequest.parkingIndividualDetail.customerDocumentNumber =
                        item.fieldValue

                    accountRequest.parkingIndividualDetail.customerDocumentType = "CPF"
                }
                "cnpj" -> {
                    accountRequest.parkingIndividualDetail.customerDocumentNumber =
                        item.fieldValue

                    accountRequest.parkingIndividualDetail.customerDocumentType = "CNPJ"
                }
            }
        }
    }

    /**
     * Unlike the handler in sendNewAccount, this clears the loading flag on both branches and
     * reports through showErrorMessage.
     */
    private fun handleApiException(apiException: ApiException) {
        val apiErrorMessage = ApiErrorMapper.getErrorMessage(apiException)
        when {
            apiErrorMessage.isBlank() -> showGenericError()
            else -> {
                stopLoading()
                getView().showErrorMessage(apiErrorMessage)
            }
        }
    }

    private fun stopLoading() {
        accountManager.setLoading(false)
    }
}
