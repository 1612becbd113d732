/*
 * Implements the payment side of the purchase-details screen. It either turns a reservation into a
 * CreateReservationRequest and starts the card flow on PaymentTransaction, or hands Google Pay
 * PaymentData to the payment service provider. Both paths get a fresh TransactionListener whose
 * callbacks are relayed to the presenter, cast to PriceBreakdownView. 3DS redirect URIs and resets
 * also go through PaymentTransaction.
 */
package com.evdatec.ui.priceBreakdown

import android.net.Uri
import app.account2.AccountManager
import app.payment2.GooglePayHelper
import com.evdatec.data.dto.api.reservation.request.CreateReservationRequest
import com.evdatec.data.dto.api.reservation.request.ReservationRequestItem
import com.evdatec.domain.model.payment.TransactionListener
import com.evdatec.manager.ReservationManager
import com.evdatec.model.mapper.ReservationDataMapper
import com.evdatec.model.parcel.payment.ParkingPassParcel
import com.evdatec.model.reservation.Reservation
import com.google.android.gms.wallet.PaymentData
import errors.ApiErrorMapper
import payment.PaymentServiceProvider
import payment2.PaymentTransaction

class PriceBreakdownModel(
        private val accountManager: AccountManager,
        private val reservationManager: ReservationManager,
        private val paymentTransaction: PaymentTransaction,
        private val gPayService: GooglePayHelper,
        private val psp: PaymentServiceProvider) : PriceBreakdownPresenter() {

    override fun loadFromUri(uri: Uri) {
        paymentTransaction.handle3DSResult(uri)
    }

    override fun getParkingPass(): ParkingPassParcel? {
        return paymentTransaction.getParkingPassParcel()
    }

    private fun submitPayment(request: CreateReservationRequest, reservation: Reservation, promoCode: String) {
        paymentTransaction.startPayment(request, reservation, promoCode, createTransactionListener(), gPayService)
    }

    /**
     * The mapper builds the item from the reservation, the user info and the language code. The
     * waiting-list key and event id are then read from reservationManager.reservation rather than
     * from the argument, and a missing waiting-list key writes null into wlKey.
     */
    private fun buildReservationRequest(reservation: Reservation): CreateReservationRequest {
        val item: ReservationRequestItem = ReservationDataMapper.generateReservationRequestItem(
                reservation = reservation,
                userInfo = accountManager.userInfo,
                languageCode = accountManager.isoLangCode)
        reservationManager.reservation.waitingList?.waitingListKey.also {
            item.wlKey = it
        }

        // The event id is set only for event-ticket reservations; otherwise the mapper's value
        // stays.
        if (reservationManager.reservation.isTypeEventTicket) {
            reservationManager.reservation.parkingProduct?.eventId.also {
                item.eventId = it
            }
        }

        return CreateReservationRequest(accountManager.token, listOf(item))
    }

    /**
     * Each callback casts presenter to PriceBreakdownView, which throws if the presenter is not
     * one. API and network errors both end in showTotal with a message; the network message is
     * looked up under no_network_connection.
     */
    private fun createTransactionListener(): TransactionListener = object : TransactionListener {

        override fun onSuccessfulPayment() {
            (presenter as PriceBreakdownView).showLoading()
        }

        override fun onApiError(error: String) {
            (presenter as PriceBreakdownView).showTotal(error)
        }

        override fun onNetworkError() {
            (presenter as PriceBreakdownView).showTotal(ApiErrorMapper.getMessage("no_network_connection"))
        }

        override fun onFailure() {
            (presenter as PriceBreakdownView).hideLoading()
        }

        override fun on3DAuthError() {
            (presenter as PriceBreakdownView).showRetry()
        }

        override fun on3DRequired(string3DForm: String?) {
            (presenter as PriceBreakdownView).showPrice(string3DForm)
        }

        override fun onPaymentStatusUnknown() {
            (presenter as PriceBreakdownView).showEmptyState()
        }
    }

    /**
     * Google Pay path: skips PaymentTransaction and submits directly through the provider.
     */
    override fun onPriceLoaded(paymentData: PaymentData) {
        psp.submitPayment(paymentData, createTransactionListener())
    }

    override fun loadPrice(reservation: Reservation, promoCode: String) {
        buildReservationRequest(reservation).also {
            submitPayment(it, reservation, promoCode)
        }
    }

    override fun refresh() {
        paymentTransaction.reset()
    }
}
