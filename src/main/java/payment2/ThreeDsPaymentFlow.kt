/*
 * Runs a card payment that may need a 3-D Secure step. The base class's create call lands in
 * reservationCallback. An order id there leads to authoriseTransaction, whose callback branches on
 * pspStatus. It either fails, hands 3-D Secure HTML to the listener, or calls confirmReservation.
 * After the 3-D Secure page, handle3DSResult uses the return URI to confirm or to report
 * on3DAuthError. createResponse carries the create result from the first step to whichever step
 * confirms.
 */
package payment2

import android.net.Uri
import com.google.gson.JsonElement
import app.account2.AccountManager
import app.network.ErrorListener
import app.util2.AndroidUtils
import app.util2.CurrencyFormatter
import com.evdatec.data.dto.api.apierror.ApiException
import com.evdatec.data.dto.api.reservation.request.AuthTransactionObject
import com.evdatec.data.dto.api.reservation.request.AuthoriseTransactionRequest
import com.evdatec.data.dto.api.reservation.response.AuthoriseTransactionResponse
import com.evdatec.data.dto.api.reservation.response.CreateReservationResponse
import data.reservation.api.ReservationService
import com.evdatec.domain.model.account.CreditCard
import com.evdatec.model.mapper.ResponseJsonMapper
import java.util.TimeZone

class ThreeDsPaymentFlow(
    reservationsServiceAPI: ReservationService,
    accountManager: AccountManager
) : ReservationPaymentFlow(reservationsServiceAPI, accountManager) {
    /**
     * Starts as an empty response and is set only when a create response has an order id, so
     * confirmReservation later gets the real reservation id.
     */
    private var createResponse: CreateReservationResponse = CreateReservationResponse()
    private var authoriseResponse: AuthoriseTransactionResponse? = null

    private val reservationCallback = object : ErrorListener {
        override fun onResponse(response: JsonElement) {
            handleResponse(
                ResponseJsonMapper.responseToObject(
                    response,
                    CreateReservationResponse::class.java
                )
            )
        }

        override fun onFailure() {
            notifyFailure()
        }

        override fun onApiError(apiException: ApiException) {
            notifyApiError(apiException)
        }

        override fun onNetworkError() {
            notifyNetworkError()
        }

        // A null mapping result calls the listener's onFailure directly, leaving pending as it is.
        private fun handleResponse(response: CreateReservationResponse?) {
            response?.let { handleCreateResponse(it) } ?: run {
                val listener = getTransactionListener()
                listener?.onFailure()
            }
        }

        private fun handleCreateResponse(createReservationResponse: CreateReservationResponse) {
            // A null or empty order id goes through this object's onFailure, which calls
            // notifyFailure and so also clears pending.
            if (createReservationResponse.hasOrderId()) {
                createResponse = createReservationResponse
                startAuthorise(createReservationResponse.orderId)
            } else {
                onFailure()
            }
        }
    }

    private fun CreateReservationResponse.hasOrderId() = !orderId.isNullOrEmpty()

    /**
     * Authorises only while pending and only if the reservation has both a parking location and a
     * parking product. Otherwise the listener gets onFailure directly.
     */
    private fun startAuthorise(orderId: String?) {
        if (isPending() && getReservation()?.run {
                parkingLocation != null && parkingProduct != null
            } == true) {
            authoriseWithOrder(orderId)
        } else {
            val listener = getTransactionListener()
            listener?.onFailure()
        }
    }

    private fun authoriseWithOrder(orderId: String?) {
        val request = buildAuthoriseRequest(orderId)
        getReservationsApi().authoriseTransaction(request, authoriseCallback)
    }

    private val authoriseCallback = object : ErrorListener {
        override fun onResponse(response: JsonElement) {
            handleAuthoriseResponse(
                ResponseJsonMapper.responseToObject(
                    response, AuthoriseTransactionResponse::class.java
                )
            )
        }

        override fun onFailure() {
            notifyFailure()
        }

        override fun onApiError(apiException: ApiException) {
            notifyApiError(apiException)
        }

        override fun onNetworkError() {
            notifyNetworkError()
        }

        private fun handleAuthoriseResponse(
            authoriseTransactionResponse: AuthoriseTransactionResponse?
        ) {
            // Checks run in this order. An empty pspStatus fails, "46" with non-empty html3DS goes
            // to 3-D Secure, and "5" confirms. For example, "46" with empty html3DS falls through
            // to notifyFailure.
            when {
                isPspStatusEmpty(authoriseTransactionResponse) -> {
                    notifyFailure()
                }
                isThreeDsRequired(authoriseTransactionResponse) -> {
                    // pending stays true here, so confirmReservation can still run once
                    // handle3DSResult is called.
                    authoriseResponse = authoriseTransactionResponse
                    val listener = getTransactionListener()
                    listener?.on3DRequired(authoriseTransactionResponse?.html3DS)
                }
                isPspStatus5(authoriseTransactionResponse) -> {
                    confirmReservation(createResponse)
                }
                else -> {
                    notifyFailure()
                }
            }
        }

        private fun isThreeDsRequired(authoriseTransactionResponse: AuthoriseTransactionResponse?) =
            "46" == authoriseTransactionResponse?.pspStatus && !authoriseTransactionResponse?.html3DS.isNullOrEmpty()

        private fun isPspStatus5(authoriseTransactionResponse: AuthoriseTransactionResponse?) =
            "5" == authoriseTransactionResponse?.pspStatus

        private fun isPspStatusEmpty(authoriseTransactionResponse: AuthoriseTransactionResponse?) =
            authoriseTransactionResponse?.pspStatus.isNullOrEmpty()
    }

    /**
     * The token comes from the stored create request, and the card id from casting the payment
     * method to CreditCard.
     */
    private fun buildAuthoriseRequest(orderId: String?) = AuthoriseTransactionRequest(
        AuthTransactionObject().apply {
            token = getReservationRequest()?.token
            this.orderId = orderId
            updateLanguageCodes(getAccountManager().isoLangCode)
            getReservation()?.run {
                locationId = parkingLocation?.locationId
                parkingPaymentMethod?.let {
                    creditCardId = (it as CreditCard).cardId.toString()
                }
                amount = CurrencyFormatter.formatPlain(totalPrice)
                browserScreenHeight = browserHeight
                browserScreenWidth = browserWidth
                browserTimeZone = getBrowserTimeZoneOffset()
            }
        })

    /**
     * Returns the current offset from UTC in minutes, including daylight saving. For example,
     * 7,200,000 ms gives 120 and -18,000,000 ms gives -300.
     */
    private fun getBrowserTimeZoneOffset(): Int {
        val mTimeZone: TimeZone = TimeZone.getDefault()
        val mGMTOffset: Int = mTimeZone.getOffset(System.currentTimeMillis())
        return mGMTOffset / 60000
    }

    override fun handle3DSResult(uri: Uri) {
        if (!hasNcError(AndroidUtils.getQueryParams(uri))) {
            confirmReservation(createResponse)
        } else {
            cancelPending()
            val listener = getTransactionListener()
            listener?.on3DAuthError()
        }
    }

    // A positive NCERROR query parameter marks a failed 3-D Secure step
    private fun hasNcError(queryParams: Map<String, String>) =
        queryParams.containsKey("NCERROR") && queryParams["NCERROR"]?.toInt()!! > 0

    /**
     * Routes the base class's create-reservation call into reservationCallback, which starts
     * authorisation.
     */
    override fun createCallback(): ErrorListener = reservationCallback
}
