/*
 * Carries out each portal call as an OkHttp request built from a relative path, optional query
 * pairs and, for POST and PUT, the request serialised by Gson. Suspend calls run the request
 * blocking on the IO dispatcher through execute; most then turn the body into a typed result in
 * fetchResult, while updateParker parses it directly. Listener calls go through enqueue, which
 * runs asynchronously and posts the parsed answer to the main thread. All calls share one lazily
 * built client and one main-thread Handler.
 */
package subscription

import android.content.Context
import android.os.Handler
import android.os.Looper
import app.config.Backend
import app.network.ErrorHandler
import app.network.ErrorListener
import com.evdatec.data.dto.api.apierror.ApiError
import com.evdatec.data.dto.api.apierror.ApiExceptionV3
import com.evdatec.data.dto.api.portalservice.request.InvoicePaymentRequest
import com.evdatec.data.dto.api.portalservice.request.ParkerUpdateRequest
import com.evdatec.data.dto.api.portalservice.response.ParkerUpdateResponse
import com.evdatec.data.dto.api.portalservice.response.SubscriptionPreviewResponse
import com.evdatec.data.dto.api.portalservice.response.SubscriptionShippingOptionResponse
import com.evdatec.data.dto.api.portalservice.response.SubscriptionShippingResponse
import com.evdatec.data.dto.api.subscriptions.request.SubscriptionPreviewRequest
import com.evdatec.data.services.old.base.AuthApiService
import com.evdatec.data.services.old.base.ServiceMarker
import com.evdatec.data.services.old.base.ServiceResult
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import java.io.IOException

/**
 * The subscriptions portal over HTTP with JSON bodies, at [endpoint] through [Backend], with the
 * signed-in user's token (AuthApiService's interceptors). The coroutine calls give the parsed
 * answer, [ServiceResult.GenericError] for one the portal refuses and [ServiceResult.Empty] when it
 * can't be reached; [updateParker] throws instead. A listener that is an [ErrorListener] hears the
 * answer of its call on the main thread.
 */
class PortalApiClient(
    context: Context,
    authEndpoint: String,
    private val endpoint: String,
    private val gson: Gson
) : AuthApiService(context, authEndpoint), PortalApi {

    /**
     * Built on first use, after configureClient has set up the inherited builder, so the client
     * includes that setup; Kotlin's lazy is synchronised by default, so concurrent first calls
     * still share one client.
     */
    private val client: OkHttpClient by lazy {
        configureClient()
        okHttpClientBuilder.build()
    }

    private val jsonType = "application/json; charset=utf-8".toMediaType()

    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Appends path to the base URL that Backend gives for endpoint, splitting it on slashes; query
     * pairs with a null value are dropped and others are written with toString, so selfService to
     * true becomes selfService=true.
     */
    private fun url(path: String, vararg query: Pair<String, Any?>): HttpUrl =
        Backend.url(endpoint).toHttpUrl().newBuilder().apply {
            addPathSegments(path)
            query.forEach { (name, value) -> if (value != null) addQueryParameter(name, value.toString()) }
        }.build()

    private fun get(url: HttpUrl) = Request.Builder().url(url).get().build()

    /**
     * Gson serialises a null body object to the JSON text null, so such a request still carries
     * that text as its body.
     */
    private fun send(url: HttpUrl, method: String, body: Any?) = Request.Builder().url(url)
        .method(method, gson.toJson(body).toRequestBody(jsonType))
        .build()

    /**
     * The answer's body, or ApiExceptionV3 for an answer other than 2xx; a connection failure
     * throws its IOException (NoNetworkException when offline).
     */
    private suspend fun execute(request: Request): String = withContext(Dispatchers.IO) {
        // use closes the response even when the status check throws; the body is read before the
        // check so an error answer's text reaches ApiExceptionV3, and a missing body becomes an
        // empty string.
        client.newCall(request).execute().use { response ->
            val body = response.body?.string().orEmpty()
            if (!response.isSuccessful) throw ApiExceptionV3(body, response.code)
            body
        }
    }

    /**
     * Inline and reified so the TypeToken keeps the full generic type, such as a List of
     * SubscriptionShippingOptionResponse, that a plain class lookup would lose. Gson parse errors
     * are not caught here and reach the caller.
     */
    private suspend inline fun <reified T> fetchResult(request: Request): ServiceResult<T> =
        try {
            ServiceResult.Success(gson.fromJson<T>(execute(request), object : TypeToken<T>() {}.type))
        } catch (e: ApiExceptionV3) {
            ServiceResult.GenericError(e.httpCode, e.toApiError())
        } catch (e: IOException) {
            ServiceResult.Empty
        }

    /**
     * Uses the parsed error's code, or an empty one, and its display text, falling back to the
     * exception message; it always reports that an error occurred.
     */
    private fun ApiExceptionV3.toApiError(): ApiError = object : ApiError {
        override val code: String = error?.code.orEmpty()

        override fun hasErrorOccurred(): Boolean = true

        override fun getDisplayError(): String = error?.displayError ?: message.orEmpty()
    }

    /**
     * Sends the request; an [ErrorListener] hears the answer as JSON on the main thread.
     */
    private fun enqueue(request: Request, listener: ServiceMarker) {
        // The callback runs on OkHttp's own threads, so each listener call is posted to the main
        // looper.
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                (listener as? ErrorListener)?.let { mainHandler.post { ErrorHandler.handleError(e, it) } }
            }

            override fun onResponse(call: Call, response: Response) {
                // Read and closed here, before the listener check, so the body is always consumed
                // and the connection released even when no listener hears the answer.
                val text = response.use { it.body?.string().orEmpty() }
                val errorListener = listener as? ErrorListener ?: return
                mainHandler.post {
                    try {
                        if (response.isSuccessful) {
                            // An empty successful body is treated as an empty JSON object; text
                            // that isn't JSON throws inside the post and is reported through
                            // onFailure.
                            val json = JsonParser.parseString(text.ifEmpty { "{}" })
                            if (json is JsonObject) errorListener.onResponse(json) else errorListener.onResponse(json)
                        } else {
                            errorListener.onApiError(ApiExceptionV3(text, response.code))
                        }
                    } catch (e: RuntimeException) {
                        // Also reached when the listener's own onResponse or onApiError throws, so
                        // those exceptions end in onFailure too.
                        errorListener.onFailure()
                    }
                }
            }
        })
    }

    /**
     * Errors come straight from execute instead of as a ServiceResult; a successful body is parsed
     * as ParkerUpdateResponse.
     */
    override suspend fun updateParker(subscriptionId: String?, isSelfService: Boolean, request: ParkerUpdateRequest?): Any? =
        gson.fromJson(
            execute(send(url("parkers/$subscriptionId", "selfService" to isSelfService), "PUT", request)),
            ParkerUpdateResponse::class.java
        )

    override fun getUserQrCode(token: String, listener: ServiceMarker) =
        enqueue(get(url("users/$token/qrcode")), listener)

    /**
     * Ids go into the path by string template, so a null accountId appears as the text null in the
     * path, while a null languageCode only drops the language parameter.
     */
    override suspend fun getDeliveryAddresses(accountId: String?, languageCode: String?): ServiceResult<List<SubscriptionShippingOptionResponse>> =
        fetchResult(get(url("locations/$accountId/shippingoptions", "language" to languageCode)))

    override fun getSubscriptionDetails(subscriptionId: String, listener: ServiceMarker) =
        enqueue(get(url("subscriptions/$subscriptionId")), listener)

    override suspend fun getSubscriptionPreview(request: SubscriptionPreviewRequest?): ServiceResult<*> =
        fetchResult<SubscriptionPreviewResponse>(send(url("subscriptions/preview"), "POST", request))

    override fun payInvoice(invoicePaymentRequest: InvoicePaymentRequest, listener: ServiceMarker) =
        enqueue(send(url("invoices/payments"), "POST", invoicePaymentRequest), listener)

    override fun getZuoraAccount(zuoraAccountId: String, listener: ServiceMarker) =
        enqueue(get(url("billingaccounts/$zuoraAccountId")), listener)

    override suspend fun getCanadianSubscriptionPreview(request: SubscriptionPreviewRequest?): ServiceResult<*> =
        fetchResult<SubscriptionPreviewResponse>(send(url("subscriptions/preview/canada"), "POST", request))

    /**
     * A null date drops the query parameter, making this the same request as
     * getCanadianSubscriptionPreview.
     */
    override suspend fun getCanadianSubscriptionPreviewForDate(request: SubscriptionPreviewRequest?, date: String?): ServiceResult<*> =
        fetchResult<SubscriptionPreviewResponse>(send(url("subscriptions/preview/canada", "date" to date), "POST", request))

    /**
     * Shares the locations path with getDeliveryAddresses but ends in pickup and yields a single
     * response object.
     */
    override suspend fun getShippingOptions(subAccountId: String?, languageCode: String?): ServiceResult<SubscriptionShippingResponse> =
        fetchResult(get(url("locations/$subAccountId/pickup", "language" to languageCode)))
}
