/*
 * Acts as the model for the credit card screen. It reads cards from the account manager and sends
 * delete and default-card changes through the account API. On success it stores the refreshed
 * account in the account manager first and only then notifies the presenter, so the presenter
 * reads the updated cards. When the v3 setting is on, success starts a second request that fetches
 * the account by email, and that response is stored instead. Failures become string-resource or
 * API-text errors on the presenter, which is always cast to AccountCreditCardsPresenter.
 */
package com.evdatec.ui.accountpage.accountcreditcards

import app.account2.AccountManager
import api.AccountApi
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.evdatec.R
import com.evdatec.data.dto.api.account.request.LazAccountCardRequest
import com.evdatec.data.dto.api.account.request.SaveCCRequest
import com.evdatec.data.dto.api.account.request.SaveDefaultCardRequest
import com.evdatec.data.dto.api.account.response.AccountApiCallResponse
import com.evdatec.data.dto.api.account.v3.response.AccountDataV3Response
import com.evdatec.data.dto.api.apierror.ApiException
import com.evdatec.domain.model.account.CreditCard
import com.evdatec.localstorage.sharedpreference.PreferenceStore
import com.evdatec.manager.ManagerProvider
import com.evdatec.manager.ReservationManager
import com.evdatec.model.mapper.ResponseJsonMapper
import errors.ApiErrorMapper
import app.reservation.mapping.AccountModelMapper
import app.network.ErrorListener

class AccountCreditCardsRepository(
    private val accountApi: AccountApi, private val accountManager: AccountManager,
    private val reservationManager: ReservationManager, private val configManager: ManagerProvider,
    private val preferenceStorage: PreferenceStore
) : CreditCardsPresenter() {

        /**
         * Served from the account manager's stored account; no request is made.
         */
        override fun getCreditCards(): List<CreditCard> = accountManager.getCreditCards()

    /**
     * Deleting is sent as a save of the card with active set to false; both the card's id and idV3
     * are included.
     */
    override fun removeCreditCard(creditCard: CreditCard) {
        val accountCardRequest = LazAccountCardRequest()
        accountCardRequest.id = creditCard.cardId
        accountCardRequest.idV3 = creditCard.cardIdV3
        accountCardRequest.active = false
        accountCardRequest.isoLangCode = accountManager.getIsoLangCode()

        val accountBody = SaveCCRequest(accountCardRequest)
        // The save is addressed by the current account's idV3.
        accountApi.saveCreditCard(accountBody, accountManager.getAccount().idV3, object : ErrorListener {
            override fun onResponse(result: JsonElement) {
                // With API v3 the updated account is fetched again before it is stored
                if (isV3Enabled()) {
                    accountApi.getAccountByEmail(
                        accountManager.getAccount().email,
                        object : ErrorListener {
                            override fun onResponse(result: JsonElement) {
                                // The v3 response is wrapped in AccountApiCallResponse so the same
                                // AccountModelMapper handles both paths.
                                val response = Gson().fromJson(
                                    result,
                                    AccountDataV3Response::class.java
                                )
                                val accountResponse = AccountApiCallResponse(response)
                                val accountModel = AccountModelMapper.getInstance()
                                    .map(accountResponse)
                                // Must run before onCardDeleted, because the presenter redraws
                                // from getCreditCards, which reads this stored account.
                                accountManager.updateAccount(accountModel, preferenceStorage)
                                // Passes the updated card list to the reservation manager; the
                                // default-card path does not do this.
                                reservationManager.setVehicles(accountManager.getCreditCards())
                                (presenter as AccountCreditCardsPresenter).onCardDeleted()
                            }

                            // A failure of the follow-up fetch shows the same save error as a
                            // failure of the save itself.
                            override fun onFailure() = showSaveError()

                            override fun onNetworkError() = showNetworkError()

                            override fun onApiError(apiException: ApiException) {
                                // The inner listener is passed in, so a blank API message falls
                                // back to this listener's onFailure.
                                handleFailure(this, apiException)
                            }
                        }
                    )
                } else {
                    // Without v3, the save response itself carries the updated account and is
                    // mapped directly.
                    val response = ResponseJsonMapper.responseToObject(
                        result,
                        AccountApiCallResponse::class.java
                    )
                    val accountModel =
                        AccountModelMapper.getInstance().map(response)
                    accountManager.updateAccount(
                        accountModel,
                        preferenceStorage
                    )
                    reservationManager.setVehicles(accountManager.getCreditCards())
                    (presenter as AccountCreditCardsPresenter).onCardDeleted()
                }
            }

            override fun onFailure() = showSaveError()

            override fun onNetworkError() = showNetworkError()

            override fun onApiError(apiException: ApiException) {
                handleFailure(this, apiException)
            }
        })
    }

    override fun selectCreditCard(creditCard: CreditCard) {
        // Sends the session token, both card ids, the card's current isActive flag and the
        // language code.
        val defaultCardRequest = SaveDefaultCardRequest(
            accountManager.token,
            creditCard.cardId,
            creditCard.cardIdV3,
            creditCard.isActive,
            accountManager.getIsoLangCode()
        )
        accountApi.saveDefaultCard(defaultCardRequest, accountManager.getAccount().idV3, object : ErrorListener {
            override fun onResponse(result: JsonElement) {
                // With API v3 the updated account is fetched again before it is stored
                if (isV3Enabled()) {
                    accountApi.getAccountByEmail(
                        accountManager.getAccount().email,
                        object : ErrorListener {
                            override fun onResponse(result: JsonElement) {
                                val response =
                                    Gson().fromJson(result, AccountDataV3Response::class.java)
                                val accountResponse = AccountApiCallResponse(response)
                                val accountModel = AccountModelMapper.getInstance()
                                    .map(accountResponse)
                                // Stored before onDefaultCardUpdated so the redrawn list shows the
                                // new default.
                                accountManager.updateAccount(accountModel, preferenceStorage)
                                (presenter as AccountCreditCardsPresenter).onDefaultCardUpdated()
                            }

                            override fun onFailure() = showSaveError()

                            override fun onNetworkError() = showNetworkError()

                            override fun onApiError(apiException: ApiException) {
                                handleFailure(this, apiException)
                            }
                        }
                    )
                } else {
                    val response = ResponseJsonMapper.responseToObject(
                        result,
                        AccountApiCallResponse::class.java
                    )
                    val accountModel =
                        AccountModelMapper.getInstance().map(response)
                    accountManager.updateAccount(accountModel, preferenceStorage)
                    (presenter as AccountCreditCardsPresenter).onDefaultCardUpdated()
                }
            }

            override fun onFailure() = showSaveError()

            override fun onNetworkError() = showNetworkError()

            override fun onApiError(apiException: ApiException) {
                handleFailure(this, apiException)
            }
        })
    }

    /**
     * Read again on each successful response, so the branch follows the setting at that moment.
     */
    private fun isV3Enabled(): Boolean = configManager.getSettingsManager().isAccountV3Enabled()

    /**
     * Reached from onFailure and from handleFailure when the API gives no message; the presenter
     * hides the progress bar before showing the text.
     */
    private fun showSaveError() {
        (presenter as AccountCreditCardsPresenter).showErrorResource(R.string.msg_account_update_error)
    }

    private fun showNetworkError() {
        (presenter as AccountCreditCardsPresenter).showErrorResource(R.string.msg_account_update_network_error)
    }

    /**
     * Uses the API's own text when there is some; for example, an empty or whitespace-only message
     * counts as blank and falls back to listener.onFailure, which shows msg_account_update_error.
     */
    private fun handleFailure(listener: ErrorListener, e: ApiException) {
        val error = ApiErrorMapper.getErrorMessage(e)
        if (error.isBlank()) {
            listener.onFailure()
        } else {
            (presenter as AccountCreditCardsPresenter).showErrorMessage(error)
        }
    }
}
