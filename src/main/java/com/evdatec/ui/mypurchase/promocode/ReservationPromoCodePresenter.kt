/*
 * Sends a promo code for the current reservation to the reservation service and routes the outcome
 * back to the view. submitPromoCode builds the request from the reservation's parkingRate and the
 * account's language and token. The ErrorListener then sends API errors to the inherited
 * handleError and response bodies to handleRedeemResponse. Failures and network problems go
 * straight to the view. handleRedeemResponse maps the JSON to RedeemPromoCodeResponse and passes
 * it to the view's showCodeResult.
 */
package com.evdatec.ui.mypurchase.promocode

import app.account2.AccountManager
import api.AccountApi
import app.account3.AccountServiceImpl
import app.analytics.Analytics
import com.google.gson.JsonElement
import com.evdatec.data.dto.api.apierror.ApiException
import com.evdatec.data.dto.api.reservation.request.RedeemPromoCodeRequest
import com.evdatec.data.dto.api.reservation.response.RedeemPromoCodeResponse
import com.evdatec.localstorage.sharedpreference.PreferenceStore
import com.evdatec.manager.ManagerProvider
import com.evdatec.manager.ReservationManager
import com.evdatec.model.mapper.ResponseJsonMapper
import errors.ApiErrorMapper
import app.network.ErrorListener
import data.reservation.api.ReservationService

class ReservationPromoCodePresenter(
    accountManager: AccountManager,
    configManager: ManagerProvider,
    accountApi: AccountApi,
    reservationApi: ReservationService,
    preferenceProvider: PreferenceStore,
    analyticsProvider: Analytics,
    reservationManager: ReservationManager,
    accountServiceProxy: AccountServiceImpl
) : PromoCodeModel(
    accountManager,
    configManager,
    accountApi,
    preferenceProvider,
    reservationManager,
    analyticsProvider,
    accountServiceProxy
) {

    /**
     * These private references are used by submitPromoCode; the same objects are also passed to
     * PromoCodeModel.
     */
    private val accountManager: AccountManager = accountManager
    private val reservationApi: ReservationService = reservationApi
    private val reservationManager: ReservationManager = reservationManager

    /**
     * Submits the given promo code to the api.
     */
    override fun submitPromoCode(promoCode: String) {
        val parcel = reservationManager.reservation.parkingRate
        // If there is no parkingRate, info is null and a request wrapping null is still sent.
        val info = parcel?.let { DisplayRateParcel ->
            RedeemPromoCodeRequest.generateData(DisplayRateParcel,
                promoCode, accountManager.language, accountManager.token)
        }
        val request = RedeemPromoCodeRequest(info)

        // The listener is an anonymous object, so this@ReservationPromoCodePresenter is needed to
        // call the presenter's methods rather than the listener's.
        reservationApi.redeemPromoCode(request, object : ErrorListener {
            override fun onApiError(apiException: ApiException) {
                this@ReservationPromoCodePresenter.handleError(apiException)
            }

            override fun onResponse(jsonElement: JsonElement) {
                this@ReservationPromoCodePresenter.handleRedeemResponse(jsonElement, promoCode)
            }

            // The view is cast to PromoCodeView2 here and in onNetworkError, so a view of any
            // other type throws when these callbacks run.
            override fun onFailure() {
                (view as PromoCodeView2).showLoading()
            }

            // The shown text is looked up by the no_network_connection key.
            override fun onNetworkError() {
                (view as PromoCodeView2).showErrorMessage(ApiErrorMapper.getTranslation("no_network_connection"))
            }
        })
    }

    /**
     * Processes a redeem response, showing the appropriate amount off information or error
     */
    fun handleRedeemResponse(element: JsonElement, promoCode: String) {
        // The whole JSON element is mapped; its status code is not checked here but is passed on
        // inside the response object.
        val response = ResponseJsonMapper.responseToObject(element, RedeemPromoCodeResponse::class.java)
        (view as PromoCodeView2).showCodeResult(promoCode, response)
    }
}
