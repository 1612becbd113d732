/*
 * Redeems a promo code against a parking ticket rather than a reservation. submitPromoCode needs
 * both the TicketManager's ticketId and its car park's grsId to build the request. The
 * ErrorListener sends API errors to the inherited handleError and response bodies to
 * handleRedeemResponse. That method tracks an analytics event and maps the body to
 * TicketInfoResponse. When a discount is available, it stores the mapped ticket info and the code
 * on the TicketManager and hands a mapped model to the view's showCodeResult.
 */
package com.evdatec.ui.mypurchase.promocode

import app.account2.AccountManager
import api.AccountApi
import app.account3.AccountServiceImpl
import app.analytics.Analytics
import com.google.gson.JsonElement
import com.evdatec.data.dto.api.apierror.ApiException
import com.evdatec.data.dto.api.reservation.request.RedeemPromoCodeForTicketRequest
import com.evdatec.data.dto.api.reservation.response.TicketInfoResponse
import com.evdatec.localstorage.sharedpreference.PreferenceStore
import com.evdatec.manager.ManagerProvider
import com.evdatec.manager.ReservationManager
import com.evdatec.manager.TicketManager
import com.evdatec.model.mapper.ResponseJsonMapper
import errors.ApiErrorMapper
import app.reservation.mapping.ReservationDataMapper2 as ReservationDataMapper
import app.network.ErrorListener
import data.reservation.api.ReservationService

class TicketPromoCodePresenter(
    private val ticketManager: TicketManager,
    accountManager: AccountManager,
    configManager: ManagerProvider,
    accountApi: AccountApi,
    reservationAPI: ReservationService,
    reservationManager: ReservationManager,
    preferenceProvider: PreferenceStore,
    analyticsProvider: Analytics,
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
     * These are private copies of two constructor arguments that are also forwarded to
     * PromoCodeModel.
     */
    private val accountManager: AccountManager = accountManager
    private val reservationApi: ReservationService = reservationAPI

    override fun submitPromoCode(promoCode: String) {
        // Nothing is sent when the ticket id or the car park's grsId is null, and the view then
        // gets the same callback as on a failure.
        ticketManager.ticketId?.also { ticketNumber ->
            ticketManager.carPark?.grsId?.also { grsId ->
                val request = RedeemPromoCodeForTicketRequest(
                    ticketNumber,
                    grsId,
                    promoCode)

                // The request carries only the ticket number, the car park's grsId and the raw
                // code, with no language or token.
                reservationApi.redeemPromoCodeForTicket(request, object : ErrorListener {
                    override fun onApiError(apiException: ApiException) {
                        this@TicketPromoCodePresenter.handleError(apiException)
                    }

                    override fun onResponse(jsonElement: JsonElement) {
                        this@TicketPromoCodePresenter.handleRedeemResponse(jsonElement, promoCode)
                    }

                    // A transport failure calls the view's showLoading. The same call is used when
                    // an id is missing or when the response has no discount.
                    override fun onFailure() {
                        (view as PromoCodeView2).showLoading()
                    }

                    override fun onNetworkError() {
                        (view as PromoCodeView2).showErrorMessage(
                            ApiErrorMapper.getTranslation("no_network_connection"))
                    }

                })
            } ?: (view as PromoCodeView2).showLoading()
        } ?: (view as PromoCodeView2).showLoading()
    }

    /**
     * Processes a redeem response, showing the appropriate amount off information or error
     */
    fun handleRedeemResponse(element: JsonElement, promoCode: String) {

        // The event is tracked on every response, before the discount check, so it fires whether
        // or not the code applies.
        analytics.trackEvent("my_purchase_promo_added", accountManager.isLoggedIn)

        val response = ResponseJsonMapper.responseToObject(
            element, TicketInfoResponse::class.java)
        // Only a response with a discount updates the TicketManager. Otherwise the view's
        // showLoading is called, and the stored ticket info and promo code stay as they were.
        if (response.isDiscountAvailable()) {
            // The mapper runs twice. This result replaces the ticket info on the shared ticket
            // reservation, and a second call builds the value passed to the view.
            ticketManager.ticketReservation.ticketInfo =
                ReservationDataMapper
                    .ticketInfoMapper
                    .map(response)
            // The applied promo code is kept; loadTicketInfo redeems it again and
            // payTicket sends it as the coupon code.
            ticketManager.promoCode = promoCode
            (view as PromoCodeView2).showCodeResult(promoCode,
                ReservationDataMapper
                    .ticketInfoMapper
                    .map(response))
        } else {
            (view as PromoCodeView2).showLoading()
        }
    }
}
