/*
 * Builds each request from the endpoint base, path segments and non-null query values, then sends
 * it one of two ways. Suspend calls run through execute on the IO dispatcher and are parsed by
 * fetch. Some return the result bare, so failures propagate; others wrap it into Success,
 * GenericError or Empty. Listener calls go through enqueue or cancelSubscription's own callback,
 * which read the body on OkHttp's thread and post the outcome to mainHandler. Every request shares
 * the one lazily built client.
 */
package api

import android.content.Context
import android.os.Handler
import android.os.Looper
import app.config.Backend
import app.network.ErrorHandler
import app.network.ErrorListener
import com.evdatec.data.dto.api.apierror.ApiError
import com.evdatec.data.dto.api.apierror.ApiException
import com.evdatec.data.dto.api.apierror.ApiExceptionV3
import com.evdatec.data.dto.api.apierror.NoNetworkException
import com.evdatec.data.dto.api.apierror.SaveSubscriptionException
import com.evdatec.data.dto.api.subscriptions.request.AddToWaitListRequest
import com.evdatec.data.dto.api.subscriptions.request.SaveSubscriptionRequest
import com.evdatec.data.dto.api.subscriptions.response.AddToWaitListResponse
import com.evdatec.data.dto.api.subscriptions.response.CarParkProductResponse
import com.evdatec.data.dto.api.subscriptions.response.DeleteFromWaitListResponse
import com.evdatec.data.dto.api.subscriptions.response.ProductRatePlansResponse
import com.evdatec.data.dto.api.subscriptions.response.SaveSubscriptionResponse
import com.evdatec.data.dto.api.subscriptions.response.SubscriptionCarParkResponse
import com.evdatec.data.dto.api.subscriptions.response.WaitListLocationResponse
import com.evdatec.data.dto.api.subscriptions.response.WaitListResponse
import com.evdatec.data.services.old.base.AuthApiService
import com.evdatec.data.services.old.base.ResultWrapper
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
import waitlist.WaitListApi
import java.io.IOException

/**
 * The subscriptions and wait-list service over HTTP with JSON bodies, at [endpoint] through
 * [Backend]. Requests carry the signed-in user's token (AuthApiService's interceptors). The
 * answers the callers read are parsed with Gson; one the service refuses comes back as an error
 * of the call's kind, and one that can't reach it as [ServiceResult.Empty] or a
 * [NoNetworkException].
 */
class SubscriptionsApiClient(
    context: Context,
    authEndpoint: String,
    private val endpoint: String,
    private val gson: Gson
) : AuthApiService(context, authEndpoint), SubscriptionsApi, WaitListApi {

    /**
     * Built on first use. configureClient runs before okHttpClientBuilder.build(), so whatever it
     * sets on the builder is in this client; later changes to the builder do not reach it.
     */
    private val client: OkHttpClient by lazy {
        configureClient()
        okHttpClientBuilder.build()
    }

    private val jsonType = "application/json; charset=utf-8".toMediaType()

    /**
     * OkHttp's addPathSegments splits on '/', so "locations/7/products" adds three segments. A
     * pair whose value is null is left out, and any other value goes in through toString; for
     * example, "distance" to 500 becomes distance=500.
     */
    private fun url(path: String, vararg query: Pair<String, Any?>): HttpUrl =
        Backend.url(endpoint).toHttpUrl().newBuilder().apply {
            addPathSegments(path)
            query.forEach { (name, value) -> if (value != null) addQueryParameter(name, value.toString()) }
        }.build()

    private fun get(url: HttpUrl) = Request.Builder().url(url).get().build()

    /**
     * A null body sends the method without one, as deleteFromWaitList does for DELETE. Any other
     * body is serialised by gson as UTF-8 JSON.
     */
    private fun send(url: HttpUrl, method: String, body: Any?) = Request.Builder().url(url)
        .method(method, body?.let { gson.toJson(it).toRequestBody(jsonType) })
        .build()

    /**
     * Runs the request on the IO dispatcher and gives the answer's body, or throws ApiExceptionV3
     * for an answer other than 2xx; a connection failure throws the IOException (NoNetworkException
     * when offline).
     */
    private suspend fun execute(request: Request): String = withContext(Dispatchers.IO) {
        // use closes the response on every path. The body is read before the status check, so a
        // refused call carries the service's text into ApiExceptionV3; a missing body reads as
        // empty.
        client.newCall(request).execute().use { response ->
            val body = response.body?.string().orEmpty()
            if (!response.isSuccessful) throw ApiExceptionV3(body, response.code)
            body
        }
    }

    /**
     * reified T lets the TypeToken carry the full generic type, so getWaitList gets
     * List<WaitListResponse> rather than a raw list. A parse error from Gson is thrown to the
     * caller.
     */
    private suspend inline fun <reified T> fetch(request: Request): T =
        gson.fromJson(execute(request), object : TypeToken<T>() {}.type)

    /**
     * Maps three outcomes: a parsed body to Success, a non-2xx answer to GenericError with its
     * HTTP code, and an IOException, offline included, to Empty with no detail.
     */
    private suspend inline fun <reified T> fetchResult(request: Request): ResultWrapper<T, ApiExceptionV3> =
        try {
            ResultWrapper.Success(fetch<T>(request))
        } catch (e: ApiExceptionV3) {
            ResultWrapper.GenericError(e.httpCode, e)
        } catch (e: IOException) {
            ResultWrapper.Empty
        }

    /**
     * enqueue and cancelSubscription post their callbacks here, so listeners run on the main
     * thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Sends the request; a listener that is an [ErrorListener] hears the answer as JSON on the main
     * thread (as PortalApiClient's calls do), a bare marker nothing.
     */
    private fun enqueue(request: Request, listener: ServiceMarker) {
        client.newCall(request).enqueue(object : Callback {
            // Only an ErrorListener hears a failure; the exception is handed to
            // ErrorHandler.handleError together with that listener.
            override fun onFailure(call: Call, e: IOException) {
                (listener as? ErrorListener)?.let { mainHandler.post { ErrorHandler.handleError(e, it) } }
            }

            override fun onResponse(call: Call, response: Response) {
                // The body is read and the response closed on OkHttp's thread, before the
                // hand-off. The main thread never touches the stream, and a bare marker returns
                // with the response already closed.
                val text = response.use { it.body?.string().orEmpty() }
                val errorListener = listener as? ErrorListener ?: return
                mainHandler.post {
                    try {
                        if (response.isSuccessful) {
                            // An empty body is parsed as "{}", so the listener gets an empty JSON
                            // object.
                            errorListener.onResponse(JsonParser.parseString(text.ifEmpty { "{}" }))
                        } else {
                            errorListener.onApiError(ApiExceptionV3(text, response.code))
                        }
                    } catch (e: RuntimeException) {
                        // Any RuntimeException, whether from parsing or thrown by the listener's
                        // own onResponse or onApiError, ends in onFailure.
                        errorListener.onFailure()
                    }
                }
            }
        })
    }

    /**
     * Adapts the exception for ServiceResult.GenericError. When no parsed error exists, code falls
     * back to an empty string, and the display text falls back to the exception message, then to
     * empty.
     */
    private fun ApiException.toApiError(): ApiError = object : ApiError {
        override val code: String = error?.code.orEmpty()

        override fun hasErrorOccurred(): Boolean = true

        override fun getDisplayError(): String = error?.displayError ?: message.orEmpty()
    }

    override fun fetchSubscriptions(accountId: String?, listener: ServiceMarker) =
        enqueue(get(url("subscriptions", "accountId" to accountId)), listener)

    override fun getSubscriptionTerms(locationId: String?, listener: ServiceMarker) =
        enqueue(get(url("terms", "locationId" to locationId)), listener)

    override fun cancelSubscription(
        subscriptionId: String,
        cancelEffectiveDate: String,
        terminationDate: String,
        cancellationPolicy: String,
        listener: ErrorListener
    ) {
        // Sent as a JSON object with these three string fields; the subscription id goes in the
        // path.
        val body = mapOf(
            "cancelEffectiveDate" to cancelEffectiveDate,
            "terminationDate" to terminationDate,
            "cancellationPolicy" to cancellationPolicy
        )
        client.newCall(send(url("subscriptions/$subscriptionId/cancel"), "POST", body)).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // Unlike enqueue, this separates offline from other failures: NoNetworkException
                // calls onNetworkError, and any other IOException calls onFailure.
                mainHandler.post { if (e is NoNetworkException) listener.onNetworkError() else listener.onFailure() }
            }

            override fun onResponse(call: Call, response: Response) {
                val text = response.use { it.body?.string().orEmpty() }
                mainHandler.post {
                    try {
                        if (response.isSuccessful) {
                            // Gson yields null for an empty body, which becomes an empty
                            // JsonObject here.
                            listener.onResponse(gson.fromJson(text, JsonObject::class.java) ?: JsonObject())
                        } else {
                            listener.onApiError(ApiExceptionV3(text, response.code))
                        }
                    } catch (e: Exception) {
                        listener.onFailure()
                    }
                }
            }
        })
    }

    override suspend fun saveSubscription(
        request: SaveSubscriptionRequest,
        shipChargeId: String?,
        shipQuantity: Int?
    ): ServiceResult<*> {
        // A null shipChargeId or shipQuantity leaves that parameter off the query; the request
        // itself is the JSON body.
        val url = url("subscriptions", "shipChargeId" to shipChargeId, "shipQuantity" to shipQuantity)
        return try {
            ServiceResult.Success(fetch<SaveSubscriptionResponse>(send(url, "POST", request)))
        } catch (e: ApiExceptionV3) {
            val error = e.error
            // The service's error code and display text move into a SaveSubscriptionException. The
            // exception message stands in for the text when no parsed error exists.
            ServiceResult.GenericError(e.httpCode, SaveSubscriptionException(error?.code.orEmpty(), error?.displayError ?: e.message.orEmpty()))
        } catch (e: IOException) {
            ServiceResult.Empty
        }
    }

    /**
     * No wrapping here: ApiExceptionV3 and IOException reach the caller. The same holds for
     * fetchCarParksInBounds, getCarParkProducts, getWaitList and getWaitListLocation.
     */
    override suspend fun fetchCarParks(latitude: Double, longitude: Double, distance: Int): SubscriptionCarParkResponse =
        fetch(get(url("locations", "latitude" to latitude, "longitude" to longitude, "distance" to distance)))

    override suspend fun fetchCarParksInBounds(
        southwestLatitude: Double,
        southwestLongitude: Double,
        northeastLatitude: Double,
        northeastLongitude: Double,
        page: Int
    ): SubscriptionCarParkResponse = fetch(
        get(
            url(
                "locations",
                "southwestLatitude" to southwestLatitude,
                "southwestLongitude" to southwestLongitude,
                "northeastLatitude" to northeastLatitude,
                "northeastLongitude" to northeastLongitude,
                "page" to page
            )
        )
    )

    override suspend fun getCarParkProducts(date: String, carParkId: String, promoCode: String?): CarParkProductResponse =
        fetch(get(url("locations/$carParkId/products", "date" to date, "promoCode" to promoCode)))

    /**
     * Every query value here is non-null, so all three parameters are sent.
     */
    override suspend fun getProductRatePlans(
        language: String,
        carParkId: String,
        productId: String,
        from: String,
        promoCode: String
    ): ResultWrapper<ProductRatePlansResponse, ApiExceptionV3> = fetchResult(
        get(url("locations/$carParkId/products/$productId/rateplans", "language" to language, "from" to from, "promoCode" to promoCode))
    )

    override suspend fun addToWaitList(request: AddToWaitListRequest): ResultWrapper<AddToWaitListResponse, ApiExceptionV3> =
        fetchResult(send(url("waitlist"), "POST", request))

    override suspend fun getWaitList(accountId: String?): List<WaitListResponse> =
        fetch(get(url("waitlist", "accountId" to accountId)))

    override suspend fun getWaitListLocation(waitListId: String): WaitListLocationResponse =
        fetch(get(url("waitlist/$waitListId/location")))

    override suspend fun deleteFromWaitList(waitListEntryId: String, language: String): ServiceResult<DeleteFromWaitListResponse> {
        val url = url("waitlist/$waitListEntryId", "language" to language)
        return try {
            // A DELETE with no body. A refusal is adapted by toApiError, not wrapped in a
            // SaveSubscriptionException as in saveSubscription.
            ServiceResult.Success(fetch<DeleteFromWaitListResponse>(send(url, "DELETE", null)))
        } catch (e: ApiExceptionV3) {
            ServiceResult.GenericError(e.httpCode, e.toApiError())
        } catch (e: IOException) {
            ServiceResult.Empty
        }
    }
}
