/*
 * Fetches the user's account to obtain promotions, choosing a request path from the promotions
 * setting, and reports outcomes to the presenter by casting it to PromoCodeView2.
 * validatePromoCode starts the request, and the shared callback either parses promotions or turns
 * API and network failures into messages. When promotions are enabled, the parsed list goes only
 * to the account manager. Otherwise the account is saved if it is new, and the promotions that
 * apply to the current reservation are sent to the presenter.
 */
package com.evdatec.ui.mypurchase.promocode

import api.AccountApi
import app.account2.AccountManager
import app.account3.AccountServiceImpl
import app.analytics.Analytics
import errors.ApiErrorMapper
import app.network.ErrorListener
import app.reservation.mapping.AccountModelMapper
import com.google.gson.JsonElement
import com.evdatec.R
import com.evdatec.data.dto.api.account.response.AccountApiCallResponse
import com.evdatec.data.dto.api.apierror.ApiException
import com.evdatec.domain.model.account.Promotion
import com.evdatec.localstorage.sharedpreference.PreferenceStore
import com.evdatec.manager.ManagerProvider
import com.evdatec.manager.ReservationManager
import com.evdatec.manager.account.AccountManagerV3Impl
import com.evdatec.model.mapper.ResponseJsonMapper
import com.evdatec.model.reservation.Reservation

abstract class PromoCodeModel(
    private val accountManager: AccountManager,
    private val configManager: ManagerProvider,
    private val accountApi: AccountApi,
    private val preferenceProvider: PreferenceStore,
    private val reservationManager: ReservationManager,
    private val analyticsProvider: Analytics,
    private val accountServiceProxy: AccountServiceImpl,
) : PromoCodePresenter2() {

    protected val analytics: Analytics
        get() = analyticsProvider

    /**
     * Read from the manager on every access, so filtering uses whichever reservation is current
     * when the response is parsed.
     */
    private val reservation: Reservation
        get() = reservationManager.getReservation()

    /**
     * Both paths report to the same callback; the setting is read here and read again when the
     * response is parsed, so a change in between leads to the other parse branch.
     */
    override fun validatePromoCode() {
        if (isPromoEnabled()) {
            accountServiceProxy.requestAccount(callback)
        } else {
            accountApi.requestAccountByEmail(accountManager.currentAccount().email, callback)
        }
    }

    private fun isPromoEnabled() = configManager.settingsManager.isPromotionsEnabled

    private val callback: ErrorListener = object : ErrorListener {
        override fun onResponse(response: JsonElement) {
            parsePromotions(response)
        }

        override fun onApiError(ex: ApiException) {
            // An API error that carries displayError text is shown through showSuccessMessage,
            // which opens the same screen-closing dialog as the other messages; without that text,
            // onFailure shows the generic API error resource.
            ex.error?.displayError?.let { (presenter as PromoCodeView2).showSuccessMessage(it) } ?: onFailure()
        }

        // showRemainingUses reaches the activity's showDiscountPercent, which turns the resource
        // id into a dialog that closes the screen on OK.
        override fun onFailure() {
            (presenter as PromoCodeView2).showRemainingUses(R.string.mypurchase_promo_api_error)
        }

        override fun onNetworkError() {
            (presenter as PromoCodeView2).showRemainingUses(R.string.mypurchase_promo_network_error)
        }
    }

    /**
     * promotions must be non-null in the response, because both branches dereference it with !!.
     */
    private fun parsePromotions(json: JsonElement) {
        val accountResponse =
            ResponseJsonMapper.responseToObject(json, AccountApiCallResponse::class.java)
        val account = AccountModelMapper.mapper().map(accountResponse)
        if (isPromoEnabled()) {
            // The cast throws ClassCastException unless the injected manager is an
            // AccountManagerV3Impl; this branch sends nothing to the presenter.
            val accountManagerV3 = accountManager as AccountManagerV3Impl
            accountManagerV3.updatePromotions(accountResponse.promotions!!.toList())
        } else {
            accountManager.run {
                // The mapped account is saved only when the manager reports it as new, and this
                // happens before the view is updated.
                if (isNewAccount(account)) {
                    saveAccount(account, preferenceProvider)
                }
            }
            view@ (presenter as PromoCodeView2).showAppliedCodes(
                accountResponse.promotions!!.filter { isPromotionApplicable(it) }
            )
        }
    }

    // A promotion applies when it is valid at the reserved location or has allocations
    private fun isPromotionApplicable(promotion: Promotion): Boolean {
        val locationId = reservation.parkingLocation?.locationId
        // Example: for a reservation at location 7, a promotion that lists locations 3 and 7
        // applies; with no parking location, only the allocations flag decides.
        val isValidAtLocation = locationId != null &&
            promotion.couponLocations.any { it.locationId == locationId }
        return isValidAtLocation || promotion.allocations
    }

    protected fun handleError(apiError: ApiException) {
        val errorCode = ApiErrorMapper.map(apiError)
        // A null or blank mapped code calls showLoading, which in PromoCodePresenter only resets
        // the submit button; any other code is shown as a warning.
        if (errorCode.isNullOrBlank()) {
            (presenter as PromoCodeView2).showLoading()
        } else {
            (presenter as PromoCodeView2).showErrorMessage(errorCode)
        }
        // The failure event is tracked in both cases, together with the login state.
        analytics.trackEvent("my_purchase_promo_failed", accountManager.isLoggedIn)
    }
}
