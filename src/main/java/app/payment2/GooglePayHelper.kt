/*
 * Wraps the Google Pay client for two tasks: checking whether the user can pay with the configured
 * cards, and opening the payment sheet for a price. Both requests start from a copy of one shared
 * JSON base, then get card, tokenization, transaction and merchant data added. The readiness
 * answer arrives later through ReadyToPayListener. The payment result goes back to the Activity
 * through AutoResolveHelper under the stored request code.
 */
package app.payment2

import android.app.Activity
import android.content.Context
import app.config.GooglePayConfig
import app.config.PaymentEnvironment
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.IsReadyToPayRequest
import com.google.android.gms.wallet.PaymentDataRequest
import com.google.android.gms.wallet.PaymentsClient
import com.google.android.gms.wallet.Wallet
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class GooglePayHelper(private val context: Context) {
    private val cardNetworks = JSONArray(GooglePayConfig.CARD_NETWORKS)
    private val authMethods = JSONArray(GooglePayConfig.AUTH_METHODS)
    private val merchantInfo = JSONObject().put("merchantName", GooglePayConfig.MERCHANT_NAME)
    /**
     * Both request builders add their fields to a copy of this object, on top of API version 2.0.
     */
    private val baseRequest = JSONObject().apply {
        put("apiVersion", 2)
        put("apiVersionMinor", 0)
    }

    /**
     * Stays 0 unless the Activity constructor sets it, and it tags the payment result returned to
     * that Activity.
     */
    private var requestCode: Int = 0
    /**
     * Built once at construction, so the environment read from PaymentEnvironment at that moment
     * applies for the helper's whole life.
     */
    private val paymentsClient = createPaymentsClient(context)


    constructor(activity: Activity, requestCode: Int) : this(activity) {
        this.requestCode = requestCode
    }

    /**
     * Card method with the configured auth methods and networks and a full billing address; the
     * readiness check uses it alone, without tokenization.
     */
    private fun buildCardPaymentMethod(): JSONObject {
        return JSONObject().apply {
            put("type", "CARD")
            put("parameters", JSONObject().apply {
                put("allowedAuthMethods", authMethods)
                put("allowedCardNetworks", cardNetworks)
                put("billingAddressRequired", true)
                put("billingAddressParameters", JSONObject().apply {
                    put("format", "FULL")
                })
            })
        }
    }

    private fun buildTokenizedCardMethod(gatewayId: String): JSONObject {
        return buildCardPaymentMethod().apply {
            put("tokenizationSpecification", buildGatewayTokenization(gatewayId))
        }
    }

    private fun createPaymentsClient(context: Context): PaymentsClient{
        val walletOptions = Wallet.WalletOptions.Builder()
            .setEnvironment(PaymentEnvironment.environment)
            .build()
        return Wallet.getPaymentsClient(context, walletOptions)
    }

    /**
     * The parameters come from a JSON string made by configuration for this gateway id; a
     * malformed string throws JSONException, which the payment request builder catches.
     */
    private fun buildGatewayTokenization(gatewayId: String): JSONObject {
        return JSONObject().apply {
            put("type", "PAYMENT_GATEWAY")
            put("parameters", JSONObject(
                GooglePayConfig.tokenizationParameters(gatewayId)))
        }
    }

    private fun buildPaymentDataRequest(
        price: String, gatewayId: String): JSONObject? {
        return try {
            // Copying through toString gives a fresh object, so the fields added below never
            // change the shared baseRequest.
            JSONObject(baseRequest.toString()).apply {
                put("allowedPaymentMethods", JSONArray().put(buildTokenizedCardMethod(gatewayId)))
                put("transactionInfo", buildTransactionInfo(price))
                put("merchantInfo", merchantInfo)
                put("emailRequired", true)
            }
        } catch (e: JSONException) {
            // A JSON error gives null, and requestPayment then returns without starting a payment.
            null
        }
    }

    private fun buildTransactionInfo(price: String): JSONObject {
        return JSONObject().apply {
            put("totalPrice", price)
            put("totalPriceStatus", "FINAL")
            put("countryCode", GooglePayConfig.countryCode)
            put("currencyCode", GooglePayConfig.currencyCode)
        }
    }

    private fun buildIsReadyToPayRequest(): JSONObject? {
        return try {
            JSONObject(baseRequest.toString()).apply {
                put("allowedPaymentMethods", JSONArray().put(buildCardPaymentMethod()))
            }
        } catch (e: JSONException) {
            return null
        }
    }

    fun isReadyToPay(listener: ReadyToPayListener) {
        // A request that cannot be built counts as not ready, so the listener still gets an
        // answer.
        val requestJson = buildIsReadyToPayRequest() ?: run {
            listener.onResult(false)
            return
        }

        val request = IsReadyToPayRequest.fromJson(requestJson.toString())
        val task = paymentsClient.isReadyToPay(request)
        // The listener is called once the task completes, not during this call.
        task.addOnCompleteListener { onReadyToPayComplete(listener, it) }
    }

    /**
     * merchantId is used as the gateway id for tokenization; the context must be an Activity, or
     * the cast below throws ClassCastException.
     */
    fun requestPayment(price: String, merchantId: String) {
        val requestJson = buildPaymentDataRequest(price, merchantId) ?: return
        val request = PaymentDataRequest.fromJson(requestJson.toString())
        val task = paymentsClient.loadPaymentData(request)
        (context as Activity).run { AutoResolveHelper.resolveTask(task, this, requestCode) }
    }

    interface ReadyToPayListener {
        fun onResult(isReady: Boolean)
    }

    companion object {
        private fun onReadyToPayComplete(
            listener: ReadyToPayListener,
            completedTask: Task<*>
        ) {
            // getResult rethrows a failed task's ApiException, and the catch below reports that to
            // the listener as not ready.
            try {
                (completedTask.getResult(ApiException::class.java) as Boolean?)?.let { result ->
                    listener.onResult(result)
                }
            } catch (_: ApiException) {
                listener.onResult(false)
            }
        }

    }
}
