/*
 * Drives the credit-card step of sign-up for the delete, update and add actions. Each of these
 * first stores or clears the card in the sign-up data held by accountManager. It then either
 * creates the account or, when isAccountSetupComplete() is true, works on the existing account.
 * Creating the account sends a NewAccountRequest built from the sign-up data to
 * accountApi.createAccount with signUpCallback, which stores the account and login and pushes the
 * Firebase token. Saving a card chains saveCard, then reloadAccount, then a store of the reloaded
 * account. Results reach the presenter only through view, as CreditCardView calls.
 */
package com.evdatec.ui.signup.creditcard

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.evdatec.R
import com.evdatec.data.dto.api.account.request.FirebaseTokenRequest
import com.evdatec.data.dto.api.account.request.LazAccountDetailRequest
import com.evdatec.data.dto.api.account.request.NewAccountRequest
import com.evdatec.data.dto.api.account.request.SaveCCRequest
import com.evdatec.data.dto.api.account.response.AccountApiCallResponse
import com.evdatec.data.dto.api.account.v3.response.AccountDataV3Response
import com.evdatec.data.dto.api.apierror.ApiException
import com.evdatec.data.dto.api.authorisation.LoginResponse
import com.evdatec.data.dto.api.subscriptions.request.VehicleDetailRequest
import com.evdatec.domain.model.account.AccountModel
import com.evdatec.domain.model.payment.LazAccountCardModel
import com.evdatec.localstorage.sharedpreference.PreferenceStore
import com.evdatec.manager.ManagerProvider
import com.evdatec.model.mapper.ResponseJsonMapper
import api.AccountApi
import app.account2.AccountManager
import app.analytics.Analytics
import token.TokenHolder
import errors.ApiErrorMapper
import app.network.ErrorListener
import app.reservation.mapping.AccountModelMapper
import app.reservation.mapping.SubscriptionMappers

/**
 * Keeps no card or user state of its own. Each handler reads and writes the shared object returned
 * by accountManager.getSignUpData().
 */
class CreditCardInteractorImpl(
    private val accountManager: AccountManager,
    private val accountApi: AccountApi,
    private val tokenHolder: TokenHolder,
    private val analytics: Analytics,
    private val preferenceStorage: PreferenceStore,
    private val configManager: ManagerProvider
) : CreditCardViewModel() {

    /**
     * The presenter, which takes the step's outcomes.
     */
    override fun getView(): CreditCardView = super.getView() as CreditCardView

    /**
     * Result of createAccount, which signs the new account in. The account is saved, with the
     * token pair beside it, before the Firebase token is pushed, so accountManager.getToken() is
     * read after the new account is stored.
     */
    private val signUpCallback = object : ErrorListener {
        override fun onResponse(result: JsonElement) {
            // The same JSON result is read twice: once as AccountApiCallResponse to build the
            // account model, and once as LoginResponse for saveLogin.
            val response = ResponseJsonMapper.responseToObject(result, AccountApiCallResponse::class.java)
            val account = AccountModelMapper.mapper().map(response)
            accountManager.saveAccount(account, preferenceStorage)
            accountManager.saveLogin(Gson().fromJson(result, LoginResponse::class.java))
            sendFirebaseToken()
            // Routing runs whatever happens to the token push, because that push uses a callback
            // that ignores every result.
            routeAfterSignUp()
        }

        override fun onApiError(e: ApiException) {
            // API errors are turned into a text message by ApiErrorMapper. Network errors and
            // other failures show fixed string resources instead.
            val message = ApiErrorMapper.map(e)
            view.showCardNumber(message)
        }

        override fun onNetworkError() {
            view.showCardError(R.string.error_dialog_no_internet)
        }

        override fun onFailure() {
            view.showCardError(R.string.error_generic_check)
        }
    }

    private fun routeAfterSignUp() {
        // With verification enabled, the presenter's showLoading runs, which reaches
        // view.showCardSaved. Otherwise hideProgress resets the card form.
        if (configManager.settingsManager.isAccountVerificationEnabled) {
            view.showLoading()
        } else {
            view.hideProgress()
        }
    }

    private fun submitNewAccount() {
        val request = buildNewAccountRequest()
        accountApi.createAccount(request, signUpCallback)
    }

    /**
     * Builds the sign-up payload from the stored sign-up data without rejecting missing parts. A
     * null vehicle or card becomes a null field, and a null password becomes an empty string.
     */
    private fun buildNewAccountRequest(): NewAccountRequest {
        val signUp = accountManager.getSignUpData()
        val defaultCountryCode = resolveCountryCode()
        val vehicle = signUp.vehicle
        val vehicleDetail = if (vehicle != null) {
            VehicleDetailRequest().apply {
                // id 0 and active true are fixed values for this vehicle entry. The other fields
                // are copied from the stored vehicle's readers.
                id = 0L
                active = true
                make = vehicle.readMake()
                model = vehicle.readModel()
                color = vehicle.readVehicleIdV3()
                tag = vehicle.readLicensePlate()
                state = vehicle.readCountry()
            }
        } else {
            null
        }

        val detail = LazAccountDetailRequest(
            signUp.userInfo.email,
            signUp.userInfo.firstName,
            signUp.userInfo.lastName,
            accountManager.getPhoneNumber(),
            defaultCountryCode,
            signUp.password ?: "",
            vehicleDetail,
            signUp.creditCard?.let { card ->
                SubscriptionMappers.lazAccountCardRequestMapper.map(card)
            },
            signUp.billingAddress,
            signUp.deliveryAddress
        )

        return NewAccountRequest(detail)
    }

    /**
     * Settings take priority over preferences. If settingsManager has a default country code, that
     * code is used; if not, the stored country's code is used; if both are null, the request
     * carries null.
     */
    private fun resolveCountryCode(): String? {
        return configManager.settingsManager.defaultCountryCode
            ?: preferenceStorage.country?.countryCode
    }

    /**
     * When true, the card handlers skip account creation: update saves the card to the account,
     * add only resets the form, and delete shows errorRes.
     */
    private fun isAccountSetupComplete(): Boolean {
        return configManager.settingsManager.isAccountV3Enabled()
    }

    /**
     * The push is skipped when tokenHolder has no Firebase token. The auth token is read from
     * accountManager.getToken(), so this must run after the login is saved.
     */
    private fun sendFirebaseToken() {
        val token = tokenHolder.firebaseToken
        if (token != null) {
            accountApi.pushFirebaseToken(
                FirebaseTokenRequest(accountManager.getToken(), token),
                EmptyApiCallback()
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // Only ever enables the save button, and only once a vehicle is in the sign-up data. The
        // presenter's setSaveButtonEnabled ignores false anyway.
        if (accountManager.getSignUpData().isVehicleAdded()) {
            view.setSaveButtonEnabled(accountManager.getSignUpData().isVehicleAdded())
        }
    }

    override fun onCardSelected(creditCard: LazAccountCardModel) {
        // Only logs the event with the login state. The presenter calls onCardUpdated right after
        // this, and that is where the card is stored.
        analytics.logEvent("signup_card_added", accountManager.isLoggedIn())
    }

    override fun onAddCardClicked() {
        // Any earlier card is dropped, so an account created on this path is sent without a card.
        accountManager.getSignUpData().creditCard = null
        if (isAccountSetupComplete()) {
            view.hideProgress()
        } else {
            view.showCardForm()
            submitNewAccount()
        }
    }

    override fun onCardDeleted(errorRes: Int) {
        accountManager.getSignUpData().creditCard = null
        // Like adding, the card is already cleared. With setup complete, errorRes is shown as
        // a card error; otherwise the account is created without a card.
        if (isAccountSetupComplete()) {
            view.showCardError(errorRes)
        } else {
            view.showCardForm()
            submitNewAccount()
        }
    }

    override fun onCardUpdated(creditCard: LazAccountCardModel) {
        // The card is stored before branching so that buildNewAccountRequest includes it on the
        // create path.
        accountManager.getSignUpData().creditCard = creditCard
        if (isAccountSetupComplete()) {
            saveCreditCard(creditCard)
        } else {
            view.showCardForm()
            submitNewAccount()
        }
    }

    /**
     * Uses the v3 account id for the save and the email for the reload that follows. Errors from
     * both steps are shown in the same way.
     */
    private fun saveCreditCard(card: LazAccountCardModel) {
        val request = SaveCCRequest(SubscriptionMappers.lazAccountCardRequestMapper.map(card))
        accountApi.saveCard(request, accountManager.userInfo.idV3, object : ErrorListener {
            override fun onResponse(result: JsonElement) {
                // Card saved: reload the account so the stored model includes it
                accountApi.reloadAccount(accountManager.userInfo.email, AccountReloadCallback(this@CreditCardInteractorImpl))
            }

            override fun onApiError(e: ApiException) {
                // Unlike sign-up, the message is taken directly from displayError. A null message
                // falls back to the generic string through onFailure.
                val message = e.error?.displayError
                if (message != null) {
                    view.showCardNumber(message)
                } else {
                    onFailure()
                }
            }

            override fun onNetworkError() {
                view.showCardError(R.string.error_dialog_no_internet)
            }

            override fun onFailure() {
                view.showCardError(R.string.error_generic_check)
            }
        })
    }

    /**
     * A nested class does not capture the outer instance, so the interactor is passed in to reach
     * its accountManager, preferenceStorage and view.
     */
    private class AccountReloadCallback(private val parent: CreditCardInteractorImpl) : ErrorListener {
        override fun onResponse(result: JsonElement) {
            // The reload is parsed as the v3 account shape and wrapped in AccountApiCallResponse,
            // so the same mapper as sign-up can build the model.
            val v3 = Gson().fromJson(result, AccountDataV3Response::class.java)
            val response = AccountApiCallResponse(v3)
            val account = AccountModelMapper.mapper().map(response)
            parent.accountManager.saveAccount(account, parent.preferenceStorage)
            parent.view.hideProgress()
        }

        override fun onApiError(e: ApiException) {
            val message = e.error?.displayError
            if (message != null) {
                parent.view.showCardNumber(message)
            } else {
                onFailure()
            }
        }

        override fun onNetworkError() {
            parent.view.showCardError(R.string.error_dialog_no_internet)
        }

        override fun onFailure() {
            parent.view.showCardError(R.string.error_generic_check)
        }
    }

    /**
     * Used for the Firebase token push. Every outcome is ignored, so the push never changes what
     * the screen shows.
     */
    private class EmptyApiCallback : ErrorListener {
        override fun onResponse(result: JsonElement) { /* no-op */ }
        override fun onApiError(e: ApiException) { /* no-op */ }
        override fun onNetworkError() { /* no-op */ }
        override fun onFailure() { /* no-op */ }
    }
}
