/*
 * Drives one reservation payment and reports its outcome to a TransactionListener. startPayment
 * stores the request, reservation and listener and sets pending. It then either creates the
 * reservation through the subclass's createCallback or starts a Google Pay request. Subclasses
 * carry the flow on and end it with confirmReservation, which fills the parking-pass parcel and
 * reports success. The pending flag is shared across all steps: guarded steps return early once it
 * is cleared, and every notify method clears it.
 */
package payment2

import com.google.gson.JsonElement
import app.account2.AccountManager
import app.network.ErrorListener
import app.payment2.GooglePayHelper
import errors.ApiErrorMapper
import com.evdatec.data.dto.api.apierror.ApiException
import com.evdatec.data.dto.api.reservation.request.AmendCartReservationRequest
import com.evdatec.data.dto.api.reservation.request.AmendTransactionInfoRequest
import com.evdatec.data.dto.api.reservation.request.ConfirmReservationRequest
import com.evdatec.data.dto.api.reservation.request.CreateReservationRequest
import com.evdatec.data.dto.api.reservation.response.CreateReservationResponse
import data.reservation.api.ReservationService
import com.evdatec.domain.model.account.Address
import com.evdatec.domain.model.account.Boleto
import com.evdatec.domain.model.account.CreditCard
import com.evdatec.domain.model.account.GPay
import com.evdatec.domain.model.payment.TransactionListener
import com.evdatec.model.mapper.ResponseJsonMapper
import com.evdatec.model.parcel.payment.ParkingPassParcel
import com.evdatec.model.reservation.Reservation

abstract class ReservationPaymentFlow(
    private val reservationsApi: ReservationService,
    private val accountManager: AccountManager
) : PaymentTransaction {
    private var reservationRequest: CreateReservationRequest? = null
    private var reservation: Reservation? = null
    private var transactionListener: TransactionListener? = null
    /**
     * Checked by submitReservation, startGooglePay and confirmReservation, so none of them runs
     * after cancelPending or a notify call.
     */
    private var pending = false
    private var promoCode: String = ""
    /**
     * Reset to an empty parcel by each startPayment and filled only by storeParkingPass.
     * getParkingPassParcel returns the empty one until a confirmation response arrives.
     */
    private var parkingPassParcel: ParkingPassParcel = ParkingPassParcel()

    override fun reset() {}

    /**
     * The caller's listener is passed straight through, so amend results go to the caller and
     * never to transactionListener.
     */
    override fun amendTransaction(
        amendTransactionInfoRequest: AmendTransactionInfoRequest,
        apiResponseListener: ErrorListener
    ) {
        reservationsApi.amendCartReservation(
            buildAmendCartRequest(amendTransactionInfoRequest),
            apiResponseListener
        )
    }

    private fun buildAmendCartRequest(
        amendTransactionInfoRequest: AmendTransactionInfoRequest
    ): AmendCartReservationRequest {
        return AmendCartReservationRequest().apply {
            token = accountManager.token
            fillUserInfo(amendTransactionInfoRequest)
            transactionInfoData = amendTransactionInfoRequest
        }
    }

    private fun fillUserInfo(
        amendTransactionInfoRequest: AmendTransactionInfoRequest
    ) {
        // Overwrites the names, billing address fields, phone, email and language on the caller's
        // request object in place with the signed-in account's values.
        val user = accountManager.userInfo
        amendTransactionInfoRequest.run {
            firstName = user.firstName
            lastName = user.lastName
            val billingAddress: Address = user.billingAddress
            userAddressLine1 = billingAddress.addressLine1
            userCity = billingAddress.city
            userState = billingAddress.state
            userPostalCode = billingAddress.postalCode
            userNr = user.phone
            userEmail = user.email
            isoLangCode = accountManager.isoLangCode
        }
    }

    /**
     * Each call starts a fresh attempt, replacing the previous request, reservation and listener,
     * and re-arming pending. CreditCard and Boleto go straight to creating the reservation; GPay
     * first asks Google Pay for payment.
     */
    override fun startPayment(
        reservationRequest: CreateReservationRequest,
        reservation: Reservation,
        promoCode: String,
        transactionListener: TransactionListener,
        gPayService: GooglePayHelper
    ) {
        this.reservationRequest = reservationRequest
        this.reservation = reservation
        this.promoCode = promoCode
        this.transactionListener = transactionListener
        this.pending = true
        this.parkingPassParcel = ParkingPassParcel()
        when (reservation.parkingPaymentMethod) {
            is CreditCard,
            is Boleto -> submitReservation()

            is GPay -> startGooglePay(gPayService)
            else -> {

            }
        }
    }

    /**
     * Requests already in flight still complete; only the steps that check pending stop running
     * afterwards.
     */
    override fun cancelPending() {
        pending = false
    }

    /**
     * Confirms using the reservation id and order email from the create response. Every outcome
     * clears pending and calls onSuccessfulPayment, including failure, API error, network error
     * and a null mapping result.
     */
    protected fun confirmReservation(initialReservation: CreateReservationResponse) {
        if (!pending) return
        reservationsApi.confirmReservation(
            ConfirmReservationRequest(
                initialReservation.reservationId,
                initialReservation.orderEmailAddress,
                accountManager.isoLangCode
            ),
            object : ErrorListener {
                override fun onResponse(response: JsonElement) {
                    handleResponse(
                        ResponseJsonMapper.responseToObject(
                            response,
                            CreateReservationResponse::class.java
                        )
                    )
                }

                override fun onFailure() {
                    notifyPaymentSuccess()
                }

                override fun onApiError(apiException: ApiException) {
                    notifyPaymentSuccess()
                }

                override fun onNetworkError() {
                    notifyPaymentSuccess()
                }

                // The parking pass is stored before onSuccessfulPayment, so a listener that reads
                // getParkingPassParcel from that callback sees the filled parcel. A null result
                // reports success with the parcel left empty.
                private fun handleResponse(response: CreateReservationResponse?) {
                    when (response) {
                        is CreateReservationResponse -> {
                            storeParkingPass(response)
                            this@ReservationPaymentFlow.pending = false
                            transactionListener?.onSuccessfulPayment()
                        }

                        null -> notifyPaymentSuccess()
                    }
                }
            }
        )
    }

    protected fun submitReservation() {
        if (!pending) return
        reservationRequest?.run {
            reservationsApi.createReservation(this, createCallback())
        }
    }

    /**
     * Clears pending before notifying, and maps the exception with ApiErrorMapper before the
     * listener sees it.
     */
    protected fun notifyApiError(apiException: ApiException) {
        cancelPending()
        transactionListener?.onApiError(ApiErrorMapper.map(apiException))
    }

    protected fun notifyFailure() {
        cancelPending()
        transactionListener?.onFailure()
    }

    protected fun notifyNetworkError() {
        cancelPending()
        transactionListener?.onNetworkError()
    }

    private fun notifyPaymentSuccess() {
        pending = false
        transactionListener?.onSuccessfulPayment()
    }

    protected abstract fun createCallback(): ErrorListener

    /**
     * Keeps only the first parking-pass URL. A null response or an empty URL list leaves that
     * field null.
     */
    protected fun storeParkingPass(response: CreateReservationResponse?) {
        parkingPassParcel = ParkingPassParcel(
            response?.parkingPassUrls?.firstOrNull()?.parkingPassUrl,
            response?.appleWalletUrl,
            response?.parkingPassRequirements
        )
    }


    override fun getParkingPassParcel() = parkingPassParcel

    /**
     * Only sends the request, with the parking product's amount and the reservation's
     * gPayMerchantId; the payment result is not handled in this class.
     */
    private fun startGooglePay(gPayService: GooglePayHelper) {
        if (!pending) return
        reservation?.run {
            gPayService.requestPayment(
                this.parkingProduct?.amount.toString(),
                gPayMerchantId
            )
        }
    }

    /**
     * These accessors give subclasses read access to the private state and let them change
     * pending.
     */
    protected fun getAccountManager(): AccountManager {
        return accountManager
    }

    protected fun getReservation(): Reservation? {
        return reservation
    }

    protected fun getReservationRequest(): CreateReservationRequest? {
        return reservationRequest
    }

    protected fun getReservationsApi(): ReservationService {
        return reservationsApi
    }

    protected fun getTransactionListener(): TransactionListener? {
        return transactionListener
    }

    protected fun isPending(): Boolean {
        return pending
    }

    protected fun setPending(pending: Boolean) {
        this.pending = pending
    }
}
