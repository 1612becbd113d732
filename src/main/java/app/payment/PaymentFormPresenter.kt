/*
 * Runs the chain of server calls that prepares a card form, then interprets the result of
 * submitting it. start fetches the cart state to get an order id. confirmOrder must then answer
 * SUCCESS, postPaymentForm returns a signature and getPspId returns the PSP id; only then is the
 * form URL built and passed to loadForm. Each step starts only from the previous step's success
 * callback, and formData collects the order id, signature and PSP id along the way, so
 * buildPostParams sees all three. Any failure ends the chain with an error sent to view, and
 * nothing retries.
 */
package app.payment

import app.account2.AccountManager
import api.AccountApi
import view.CardPaymentListener
import errors.ApiErrorMapper
import app.network.ErrorListener
import payment.PaymentServiceProvider
import app.util2.AndroidUtils
import com.google.gson.JsonElement
import com.evdatec.R
import com.evdatec.data.dto.api.apierror.ApiException
import com.evdatec.data.services.old.base.ServiceCallback
import com.evdatec.model.mapper.ResponseJsonMapper
import data.reservation.api.ReservationService

internal class PaymentFormPresenter(
    private val reservationsApi: ReservationService,
    private val accountApi: AccountApi,
    val accountManager: AccountManager,
    val paymentServiceProvider: PaymentServiceProvider,
    val view: CardPaymentListener?
) : PaymentFormModel() {

    private var formData = PaymentFormData()

    /**
     * Gates the signature and PSP id replies; a blank reply counts as failure.
     */
    private val isValidResponse = { response: String? -> !AndroidUtils.isBlank(response) }

    private val isSuccessResponse = { response: String? -> "SUCCESS" == response }

    /**
     * True for any non-blank status other than the processing and failed statuses, so every
     * unrecognized non-blank reply is treated as a stored-cards response.
     */
    private var isStoredCards = { s: String? ->
        !AndroidUtils.isBlank(s)
                && s != paymentServiceProvider.processingStatus()
                && s != paymentServiceProvider.failedStatus()
    }

    override fun start() {
        fetchPaymentParameters()
    }

    override fun onCreditCardInfo(creditCardInfo: Map<String, String>) {
        // Must run before a processing status reaches processPaymentResponse, or the card model
        // built there has only null fields.
        formData.setResponseParameters(creditCardInfo)
    }

    override fun processPaymentResponse(queryParameters: Map<String, String>) {
        reservationsApi.submitPaymentResponse(queryParameters, object : ServiceCallback {

            fun handleResponse(response: String?) {
                when {
                    // Stored cards is tested first but excludes both known statuses, so a blank
                    // reply falls through to the generic error in else.
                    isStoredCards(response) -> {
                        // Setting the flag here makes a later toAccountCardModel read the short
                        // upper-case keys instead of the dotted ones.
                        formData.markTokenized()
                        with(callbacks as LifecycleCallbacks) { showStoredCards(response) }
                    }
                    response == paymentServiceProvider.processingStatus() -> {
                        // Currency is passed as null, and the model is built from whatever
                        // onCreditCardInfo stored earlier.
                        val cardModel = formData.toAccountCardModel(
                            accountManager.languageCode, null
                        )

                        view?.onCreditCardSubmit(cardModel)
                    }
                    response == paymentServiceProvider.failedStatus() -> {
                        with(callbacks as LifecycleCallbacks) { showGenericError() }
                    }
                    else -> {
                        with(callbacks as LifecycleCallbacks) { showGenericError() }
                    }
                }
            }

            override fun onSuccess(response: String?) {
                handleResponse(response)
            }

            // A failed submission call ends in the same generic error as a failed status.
            override fun onFailure() {
                with(callbacks as LifecycleCallbacks) { showGenericError() }
            }

        })
    }

    private fun fetchPaymentParameters() {
        reservationsApi.getCartState(object : ErrorListener {
            override fun onApiError(apiException: ApiException) {
                val errorMessage = ApiErrorMapper.mapError(apiException)
                // An API error with no mapped message falls back to the generic add-card string;
                // network errors get their own message in onNetworkError.
                if (errorMessage.isBlank()) {
                    view?.onErrorRes(R.string.err_adding_card)
                } else {
                    view?.onErrorMessage(errorMessage)
                }
            }

            override fun onResponse(response: JsonElement) {
                val orderId = ResponseJsonMapper.responseToObject(response, String::class.java)
                // Stored before the chain continues, so buildPostParams later includes it as
                // ALIAS.ORDERID.
                formData.setOrderId(orderId)
                confirmPayment(orderId, accountManager.languageCode)
            }

            override fun onFailure() {
                view?.onErrorRes(R.string.err_adding_card)
            }

            override fun onNetworkError() {
                view?.onErrorRes(R.string.network_error)
            }
        })
    }

    private fun requestPaymentForm(orderId: String) {
        val requestParams = PaymentFormData.buildTokenRequestParams(
            orderId,
            paymentServiceProvider.pspConfig.staticLocationId,
            paymentServiceProvider.pspConfig.layoutTemplateName,
            paymentServiceProvider.pspConfig.creditCardAcceptedUrl,
            paymentServiceProvider.pspConfig.creditCardExceptionUrl,
            accountManager.languageCode
        )

        reservationsApi.postPaymentForm(requestParams, object : ServiceCallback {

            override fun onSuccess(signature: String?) {
                // A blank signature is routed to this callback's own onFailure, ending the chain
                // with the same error as a failed call.
                if (isValidResponse(signature)) {
                    formData.setShaSignature(signature)
                    // Chaining here ensures the signature is stored before requestPspId can lead
                    // on to buildPostParams.
                    requestPspId()
                } else {
                    onFailure()
                }
            }

            override fun onFailure() {
                view?.onErrorRes(R.string.err_adding_card)
            }
        })
    }

    private fun requestPspId() {
        reservationsApi.getPspId(
            paymentServiceProvider.pspConfig.staticLocationId,
            object : ServiceCallback {

                override fun onSuccess(pspId: String?) {
                    if (isValidResponse(pspId)) {
                        // With the order id and signature already stored, this completes the
                        // fields buildPostParams needs.
                        formData.setPspId(pspId)
                        loadCreditCardForm()
                    } else {
                        onFailure()
                    }
                }

                override fun onFailure() {
                    view?.onErrorRes(R.string.err_adding_card)
                }
            })
    }

    private fun loadCreditCardForm() {
        val params = formData.buildPostParams(
            paymentServiceProvider.pspConfig.layoutTemplateName,
            paymentServiceProvider.pspConfig.creditCardAcceptedUrl,
            paymentServiceProvider.pspConfig.creditCardExceptionUrl,
            accountManager.languageCode
        )

        // The sorted post fields become the query string of the token endpoint, and the resulting
        // URL is passed to loadForm.
        val url = AndroidUtils.appendQuery(
            paymentServiceProvider.pspConfig.creditCardTokenEndpoint, params
        )

        with(callbacks as LifecycleCallbacks) { loadForm(url) }
    }

    private fun confirmPayment(orderId: String, accountCurrency: String?) {
        reservationsApi.confirmOrder(orderId, paymentServiceProvider.pspConfig.staticLocationId, accountCurrency, object : ServiceCallback {
            override fun onSuccess(confirmation: String?) {
                // Only the exact string SUCCESS continues; any other reply, including null, is
                // treated as failure.
                if (isSuccessResponse(confirmation)) {
                    requestPaymentForm(orderId)
                } else {
                    onFailure()
                }
            }

            override fun onFailure() {
                view?.onErrorRes(R.string.err_adding_card)
            }
        })
    }

}
