/*
 * Saves a card entered on the add-card screen and refreshes the stored account. The card is mapped
 * into a SaveCCRequest and posted with the account's idV3. On success, account V3 mode fetches V3
 * account data by email, while the other mode maps the post response itself; both paths end in
 * handleAccount, which stores the account and then notifies the view. Each failure is shown as an
 * error on the view, and closing that error ends the screen. The view is always reached through a
 * nullable cast, so calls are skipped when there is no view.
 */
package com.evdatec.ui.accountpage.accountaddcreditcard

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.evdatec.R
import com.evdatec.data.dto.api.account.request.SaveCCRequest
import com.evdatec.data.dto.api.account.response.AccountApiCallResponse
import com.evdatec.data.dto.api.account.v3.response.AccountDataV3Response
import com.evdatec.data.dto.api.apierror.ApiException
import com.evdatec.domain.model.account.AccountModel
import com.evdatec.domain.model.payment.LazAccountCardModel
import com.evdatec.localstorage.sharedpreference.PreferenceStore
import com.evdatec.manager.ManagerProvider
import com.evdatec.model.mapper.ResponseJsonMapper
import app.account2.AccountManager
import app.network.ErrorListener
import app.reservation.mapping.AccountModelMapper
import app.reservation.mapping.SubscriptionMappers
import api.AccountApi
import errors.ApiErrorMapper

class AccountAddCreditCardPresenterImpl(
    view: AddCreditCardView,
    model: AddCreditCardPresenter,
    private val accountManager: AccountManager,
    private val configManager: ManagerProvider,
    private val accountApi: AccountApi,
    private val preferenceStorage: PreferenceStore
) : AccountAddCreditCardPresenter(view, model) {

    /**
     * Re-read on every use, so the same setting decides both the response branch and whether
     * onSkip finishes.
     */
    private val isCreditCardRequired: Boolean
        get() = configManager.settingsManager.isAccountV3Enabled()

    override fun onCardSaved() {
        finishWithSuccess()
    }

    override fun onSkip() {
        // When a card is required, skipping does nothing, and the screen stays open until the
        // dialog calls onCardSaved.
        if (!isCreditCardRequired) {
            finishWithSuccess()
        }
    }

    override fun onCreditCardSubmit(creditCard: LazAccountCardModel) {
        submitCreditCard(creditCard)
    }

    override fun onBackPressed() {
        (view as? AddCreditCardView)?.showCardSaved()
    }

    override fun onErrorRes(errorRes: Int) {
        (view as? AddCreditCardView)?.showErrorRes(errorRes)
    }

    override fun onErrorMessage(errorMessage: String) {
        (view as? AddCreditCardView)?.showErrorMessage(errorMessage)
    }

    private fun submitCreditCard(creditCard: LazAccountCardModel) {
        saveCreditCard(creditCard)
    }

    private fun saveCreditCard(data: LazAccountCardModel) {
        // The card model is mapped to the API request shape and then wrapped as the body of the
        // post.
        val request = SubscriptionMappers.lazAccountCardRequestMapper.map(data)
        val updateUserRequest = SaveCCRequest(request)
        accountApi.postCreditCard(
            updateUserRequest,
            accountManager.account.idV3,
            SaveCardCallback()
        )
    }

    private fun finishWithSuccess() {
        val view = view as AddCreditCardView?
        if (view != null) {
            // Sets RESULT_OK before finishing, so the caller sees success.
            view.showProgress()
            view.showCardSaved()
        }
    }

    private inner class SaveCardCallback : ErrorListener {

        override fun onResponse(response: JsonObject) {
            // In V3 mode the post response is not used; a second request fetches the full account
            // data instead.
            if (isCreditCardRequired) {
                accountApi.getAccountDataV3(
                    accountManager.account.email,
                    AccountDataCallback()
                )
            } else {
                val model = ResponseJsonMapper.responseToObject(response, AccountApiCallResponse::class.java)
                handleAccount(AccountModelMapper.getInstance().map(model))
            }
        }

        override fun onFailure() {
            (view as? AddCreditCardView)?.showErrorRes(R.string.general_error)
        }

        override fun onNetworkError() {
            (view as? AddCreditCardView)?.showErrorRes(R.string.network_error)
        }

        override fun onApiError(apiException: ApiException) {
            val message = ApiErrorMapper.ApiErrorMapperImpl.mapError(apiException)
            // A null or blank mapped message falls back to the general error.
            if (message.isNullOrBlank()) {
                onFailure()
            } else {
                (view as? AddCreditCardView)?.showErrorMessage(message)
            }
        }

        private fun handleAccount(model: AccountModel?) {
            // The account is stored before any UI call. The snackbar always shows; in V3 mode the
            // dialog also shows, and its confirmation finishes the screen because the snackbar's
            // onSkip does nothing in that mode.
            accountManager.saveAccount(model, preferenceStorage)
            (view as? AddCreditCardView)?.let { view ->
                view.showCardLimitReached()
                if (isCreditCardRequired) {
                    view.showInvalidCard()
                }
            }
        }

        private inner class AccountDataCallback : ErrorListener {
            override fun onResponse(response: JsonObject) {
                // The double-bang throws if fromJson returns null for the response.
                val model =
                    Gson().fromJson(response, AccountDataV3Response::class.java)!!
                val account = AccountModelMapper.getInstance().map(AccountApiCallResponse(model))
                handleAccount(account)
            }

            override fun onFailure() {
                (view as? AddCreditCardView)?.showErrorRes(R.string.general_error)
            }

            override fun onNetworkError() {
                (view as? AddCreditCardView)?.showErrorRes(R.string.network_error)
            }

            override fun onApiError(apiException: ApiException) {
                // Unlike the outer callback, this uses the error's displayError directly without
                // ApiErrorMapper; only null falls back to the general error, so a blank string is
                // still shown.
                val error = apiException.error
                val errorMessage = error?.displayError
                if (errorMessage != null) {
                    (view as? AddCreditCardView)?.showErrorMessage(errorMessage)
                } else {
                    onFailure()
                }
            }
        }
    }
}
