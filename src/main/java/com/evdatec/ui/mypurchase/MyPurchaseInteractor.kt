/*
 * Backs the purchase screen's model by turning the reservation held in the reservation manager
 * into API requests and sending each outcome to the inherited view, cast to MyPurchaseView.
 * Payment goes through paymentTransaction with a listener that maps each payment result to one
 * view call. Promo redemption, fee items and terms go through reservationsAPI with ErrorListener
 * callbacks. The many analytics hooks each log a fixed event name together with the account type.
 * Most reads call currentReservation() afresh, so they follow whatever reservation the manager
 * holds at that moment.
 */
package com.evdatec.ui.mypurchase

import app.account2.AccountManager
import app.analytics.Analytics
import android.net.Uri
import data.reservation.api.ReservationService
import callback.PaymentCallback
import com.evdatec.model.mapper.ResponseJsonMapper
import errors.ApiErrorMapper
import featureflag.FeatureFlagController
import app.payment2.GooglePayHelper
import app.reservation.getPaymentMadeKey
import app.reservation.getSelectedProductKey
import app.network.ErrorListener
import payment2.PaymentTransaction
import payment.PaymentServiceProvider
import com.google.gson.reflect.TypeToken as GenericType
import com.google.android.gms.wallet.PaymentData as GooglePayData

/**
 * All collaborators are injected, so the class creates no services of its own and only coordinates
 * them.
 */
class MyPurchaseInteractor(
    private val accountManager: AccountManager,
    private val reservationManager: com.evdatec.manager.ReservationManager,
    private val paymentTransaction: PaymentTransaction,
    private val reservationsAPI: ReservationService,
    private val analytics: Analytics,
    private val appConfigManager: com.evdatec.manager.ManagerProvider,
    private val gPayService: GooglePayHelper,
    private val psp: PaymentServiceProvider,
    private val featureFlagController: FeatureFlagController,
    private val sharedPreferenceProvider: com.evdatec.localstorage.sharedpreference.PreferenceStore
) : com.evdatec.ui.mypurchase.PurchaseModel() {

    /**
     * Results of the payment never return from this call; they arrive later through the listener
     * created here, and each call creates a new listener.
     */
    private fun submitTransaction(
        request: com.evdatec.data.dto.api.reservation.request.CreateReservationRequest,
        reservation: com.evdatec.model.reservation.Reservation,
        promoCode: String
    ) {
        paymentTransaction.startPayment(
            request,
            reservation,
            promoCode,
            transactionListener(),
            gPayService
        )
    }

    /**
     * The item is mapped from the reservation passed in, but wlKey and eventId are then taken from
     * the manager's current reservation. The two must therefore be the same reservation for the
     * request to be consistent.
     */
    private fun buildCreateReservationRequest(reservation: com.evdatec.model.reservation.Reservation): com.evdatec.data.dto.api.reservation.request.CreateReservationRequest {
        val language = accountManager.language
        val item = com.evdatec.model.mapper.ReservationDataMapper.generateReservationRequestItem(reservation, accountManager.userInfo, language)
        // This is null when the current reservation has no waiting list, which clears any key the
        // mapper set.
        item.wlKey = currentReservation().waitingList?.waitingListKey
        // For reservations that are not event tickets, eventId keeps whatever value the mapper
        // produced.
        if (reservationManager.reservation.isTypeEventTicket) {
            item.eventId = currentReservation().parkingProduct?.eventId
        }
        // The request always carries exactly one item, wrapped in a list together with the account
        // token.
        return com.evdatec.data.dto.api.reservation.request.CreateReservationRequest(accountManager.token, arrayListOf(item))
    }

    /**
     * Handles four outcomes. An API error shows the error, a response is parsed and passed to
     * onFeeItemsLoaded, a failure navigates to details, and a network error puts the translated
     * message into the price label.
     */
    private fun fetchParkingFees(request: com.evdatec.data.dto.api.reservation.request.GetParkingFeeItemsRequest) {
        reservationsAPI.getParkingFeeItems(request, object : ErrorListener {
            override fun onApiError(apiException: com.evdatec.data.dto.api.apierror.ApiException) {
                (view as com.evdatec.ui.mypurchase.MyPurchaseView).showApiError(apiException)
            }

            override fun onResponse(response: com.google.gson.JsonElement) {
                // The anonymous TypeToken subclass captures the generic type
                // ArrayList<ParkingFeeItemResponse>, which Gson needs to deserialize a list rather
                // than a raw collection.
                val fees = ResponseJsonMapper.responseToObject(response, object : GenericType<ArrayList<com.evdatec.data.dto.api.reservation.response.ParkingFeeItemResponse>>() {}.type!!) as ArrayList<com.evdatec.data.dto.api.reservation.response.ParkingFeeItemResponse>
                onFeeItemsLoaded(fees)
            }

            override fun onFailure() {
                (view as com.evdatec.ui.mypurchase.MyPurchaseView).navigateToDetails()
            }

            override fun onNetworkError() {
                (view as com.evdatec.ui.mypurchase.MyPurchaseView).showPriceLabel(ApiErrorMapper.getTranslation("no_network_connection"))
            }
        })
    }

    /**
     * No value is cached, so every caller sees the manager's reservation as it is at the time of
     * the call.
     */
    private fun currentReservation(): com.evdatec.model.reservation.Reservation {
        return reservationManager.reservation
    }

    /**
     * Maps each payment outcome to exactly one view call. The 3-D Secure redirect URL goes to
     * showPurchaseTitle, and API and network error texts go to showPurchaseDate.
     */
    private fun transactionListener(): com.evdatec.domain.model.payment.TransactionListener {
        return object : com.evdatec.domain.model.payment.TransactionListener {
            override fun on3DAuthError() {
                (view as com.evdatec.ui.mypurchase.MyPurchaseView).refreshPurchases()
            }

            override fun on3DRequired(redirectUrl: String?) {
                (view as com.evdatec.ui.mypurchase.MyPurchaseView).showPurchaseTitle(redirectUrl)
            }

            override fun onApiError(error: String) {
                (view as com.evdatec.ui.mypurchase.MyPurchaseView).showPurchaseDate(error)
            }

            override fun onFailure() {
                (view as com.evdatec.ui.mypurchase.MyPurchaseView).hideLoading()
            }

            override fun onNetworkError() {
                (view as com.evdatec.ui.mypurchase.MyPurchaseView).showPurchaseDate(ApiErrorMapper.getTranslation("no_network_connection"))
            }

            override fun onPaymentStatusUnknown() {
                (view as com.evdatec.ui.mypurchase.MyPurchaseView).hideRetry()
            }

            override fun onSuccessfulPayment() {
                (view as com.evdatec.ui.mypurchase.MyPurchaseView).showLoading()
            }
        }
    }

    /**
     * An empty list leaves the view untouched, so a response with no fee items shows nothing new.
     */
    private fun onFeeItemsLoaded(fees: ArrayList<com.evdatec.data.dto.api.reservation.response.ParkingFeeItemResponse>) {
        if (fees.isNotEmpty()) {
            (view as com.evdatec.ui.mypurchase.MyPurchaseView).showPurchases(fees)
        }
    }

    /**
     * A null or blank message shows the retry option; otherwise the message itself is shown. The
     * failure is logged to analytics in both cases.
     */
    private fun onPromoError(apiException: com.evdatec.data.dto.api.apierror.ApiException) {
        val errorMessage = ApiErrorMapper.getErrorMessage(apiException)
        when (errorMessage.isNullOrBlank()) {
            true -> (view as com.evdatec.ui.mypurchase.MyPurchaseView).showRetry()
            else -> (view as com.evdatec.ui.mypurchase.MyPurchaseView).showErrorMessage(errorMessage)
        }
        analytics.logEvent("my_purchase_promo_failed", accountManager.accountType)
    }

    private fun onPromoRedeemed(response: com.google.gson.JsonElement, promoCode: String) {
        // The whole response is parsed as one RedeemPromoCodeResponse and shown next to the code
        // the user entered.
        val promoResponse = com.evdatec.model.mapper.ResponseJsonMapper.responseToObject(response, com.evdatec.data.dto.api.reservation.response.RedeemPromoCodeResponse::class.java)
        (view as com.evdatec.ui.mypurchase.MyPurchaseView).showPromoCodeRedeemed(promoCode, promoResponse)
        analytics.logEvent("my_purchase_promo_added", accountManager.accountType)
    }

    override fun onPurchaseSuccessful() {
        analytics.logEvent("my_purchase_successful", accountManager.accountType)
    }

    override fun onChangeVehicle() {
        analytics.logEvent("my_purchase_change_vehicle", accountManager.accountType)
    }

    /**
     * Google Pay data goes directly to the payment service provider, bypassing paymentTransaction
     * and its listener.
     */
    override fun pay(paymentData: GooglePayData) {
        psp.submitPayment(paymentData, object : PaymentCallback {
        })
    }

    override fun createReservation(reservation: com.evdatec.model.reservation.Reservation) {
        val request = buildCreateReservationRequest(reservation)
        // A missing discount or a null promo code both give an empty string, so submitTransaction
        // always receives a non-null code.
        val promoCode = reservation.discount?.promoCode ?: ""
        submitTransaction(request, reservation, promoCode)
    }

    override fun redeemPromoCode(reservation: com.evdatec.model.reservation.Reservation, promoCode: String) {
        // Without a parking rate the method does nothing at all: no request is sent, no view
        // method is called and no analytics event is logged.
        reservation.parkingRate?.let { rate ->
            val redeemInfo = com.evdatec.model.mapper.ReservationDataMapper.generateRedeemPromoCodeReservationInfo(
                rate,
                promoCode,
                accountManager.language,
                accountManager.token
            )
            val redeemRequest = com.evdatec.data.dto.api.reservation.request.RedeemPromoCodeRequest(redeemInfo)
            reservationsAPI.redeemPromoCode(redeemRequest, object : ErrorListener {
                override fun onApiError(apiException: com.evdatec.data.dto.api.apierror.ApiException) {
                    onPromoError(apiException)
                }

                override fun onResponse(response: com.google.gson.JsonElement) {
                    onPromoRedeemed(response, promoCode)
                }

                override fun onFailure() {
                    (view as com.evdatec.ui.mypurchase.MyPurchaseView).showRetry()
                }

                override fun onNetworkError() {
                    (view as com.evdatec.ui.mypurchase.MyPurchaseView).showErrorMessage(ApiErrorMapper.getTranslation("no_network_connection"))
                }
            })
        }
    }

    /**
     * Both this call and handleRedirect delegate to paymentTransaction, whose listener then
     * reports any resulting outcome.
     */
    override fun cancelTransaction() {
        paymentTransaction.cancelPending()
    }

    override fun handleRedirect(uri: Uri) {
        paymentTransaction.handle3DSResult(uri)
    }

    /**
     * A request is sent only when location, rate and rateId are all present; if any is null the
     * call returns silently.
     */
    override fun loadParkingFees() {
        currentReservation().parkingLocation?.let { location ->
            currentReservation().parkingRate?.let { rate ->
                rate.rateId?.let { rateId ->
                    val request = com.evdatec.data.dto.api.reservation.request.GetParkingFeeItemsRequest(
                        location.locationId,
                        rateId,
                        accountManager.language
                    )
                    fetchParkingFees(request)
                }
            }
        }
    }

    override fun loadTermsAndConditions() {
        // When the reservation has no location, the empty-string fallback is sent as the location
        // id instead of skipping the call.
        val request = com.evdatec.data.dto.api.reservation.request.GetLocationFieldsRequest(
            reservationManager.reservation.parkingLocation?.locationId ?: "",
            ""
        )
        reservationsAPI.getLocationFields(request, object : ErrorListener {
            override fun onApiError(apiException: com.evdatec.data.dto.api.apierror.ApiException) {
                val message = ApiErrorMapper.getErrorMessage(apiException)
                // This check uses isNullOrEmpty, unlike the isNullOrBlank in onPromoError. For
                // example, a message of "  " is shown here through showPromoCodeMessage, while the
                // same message would show the retry option there.
                when (message.isNullOrEmpty()) {
                    true -> (view as com.evdatec.ui.mypurchase.MyPurchaseView).showEmptyState()
                    else -> (view as com.evdatec.ui.mypurchase.MyPurchaseView).showPromoCodeMessage(message)
                }
            }

            override fun onResponse(response: com.google.gson.JsonElement) {
                val fields = com.evdatec.model.mapper.ResponseJsonMapper.responseToObject(response, com.evdatec.data.dto.api.reservation.response.LocationFields::class.java)
                val terms = fields.termsAndConditions
                // Every path except non-null terms or an API error with a message ends in
                // showEmptyState.
                when (terms != null) {
                    true -> (view as com.evdatec.ui.mypurchase.MyPurchaseView).showInfoMessage(terms)
                    else -> (view as com.evdatec.ui.mypurchase.MyPurchaseView).showEmptyState()
                }
            }

            override fun onFailure() {
                (view as com.evdatec.ui.mypurchase.MyPurchaseView).showEmptyState()
            }

            override fun onNetworkError() {
                (view as com.evdatec.ui.mypurchase.MyPurchaseView).showEmptyState()
            }
        })
    }

    /**
     * Reads the settings manager on each call, so a change in settings takes effect on the next
     * check.
     */
    override fun isPaymentEnabled(): Boolean {
        return appConfigManager.settingsManager.isPaymentEnabled()
    }

    override fun parkingPass(): com.evdatec.model.parcel.payment.ParkingPassParcel? {
        return paymentTransaction.getParkingPassParcel()
    }

    /**
     * The return type is inferred from parkingType, which the trackers below treat as nullable.
     */
    override fun getPurchaseType() = currentReservation().parkingType

    override fun isAutoRenewAvailable(): Boolean {
        return appConfigManager.settingsManager.isAutoRenewEnabled
    }

    override fun onServiceAdded() {
        analytics.logEvent("my_purchase_service_added", accountManager.accountType)
    }

    override fun onServiceOpened() {
        analytics.logEvent("my_purchase_service_opened", accountManager.accountType)
    }

    override fun onAutoRenewNo() {
        analytics.logEvent("seasonticket_autorenew_no", accountManager.accountType)
    }

    override fun onAutoRenewYes() {
        analytics.logEvent("seasonticket_autorenew_yes", accountManager.accountType)
    }

    override fun onCreditCardChanged() {
        analytics.logEvent("my_purchase_change_credit_card", accountManager.accountType)
    }

    override fun onDurationChanged() {
        analytics.logEvent("my_purchase_change_duration", accountManager.accountType)
    }

    override fun onProductChanged() {
        analytics.logEvent("my_purchase_change_product", accountManager.accountType)
    }

    /**
     * Nothing is logged unless the purchase type is set and maps to a payment-made key; a null at
     * either step skips the event.
     */
    override fun trackPaymentMade() {
        val type = currentReservation().parkingType
        type?.let {
            val key = it.getPaymentMadeKey()
            key?.let { analytics.logEvent(it, accountManager.accountType) }
        }
    }

    override fun onPriceBreakdown() {
        analytics.logEvent("my_purchase_price_breakdown", accountManager.accountType)
    }

    /**
     * This works like trackPaymentMade but uses the selected-product key, and a null type or a
     * null key again means no event.
     */
    override fun trackProductSelected() {
        currentReservation().parkingType?.let { type ->
            val key = type.getSelectedProductKey()
            key?.let { analytics.logEvent(it, accountManager.accountType) }
        }
    }

    override fun onPromoOpened() {
        analytics.logEvent("my_purchase_promo_opened", accountManager.accountType)
    }

    override fun onCancelled() {
        analytics.logEvent("my_purchase_cancelled", accountManager.accountType)
    }
}
