/*
 * Implements ReservationService by forwarding each request to a Retrofit ReservationApi built in
 * init from the endpoint and the base service's OkHttp builder. Every method enqueues one
 * asynchronous call and returns at once. Results reach an ErrorListener through the inherited
 * createCallback, or a ServiceCallback through wrapCallback, which reads the body as a String and
 * posts the outcome to the main looper. The calls started by getMultipleRates,
 * ingenicoAcceptedPayment, getTicketInfo and redeemPromoCodeForTicket are kept in fields so later
 * methods can cancel them; the other requests cannot be cancelled from this class.
 */
package data.reservation.api

import android.content.Context
import android.os.Handler
import android.os.Looper
import app.links.RandomIdGenerator
import app.network.ErrorListener
import com.google.gson.JsonElement
import com.evdatec.data.dto.api.reservation.request.AddToWaitingListRequest
import com.evdatec.data.dto.api.reservation.request.AmendCartReservationRequest
import com.evdatec.data.dto.api.reservation.request.AuthoriseTransactionRequest
import com.evdatec.data.dto.api.reservation.request.AutoRenewChangeRequest
import com.evdatec.data.dto.api.reservation.request.CancelAmendPolicyRequest
import com.evdatec.data.dto.api.reservation.request.CancelReservationRequest
import com.evdatec.data.dto.api.reservation.request.ConfirmReservationRequest
import com.evdatec.data.dto.api.reservation.request.CreateReservationRequest
import com.evdatec.data.dto.api.reservation.request.GenerateOrderRequest
import com.evdatec.data.dto.api.reservation.request.GetLocationFieldsRequest
import com.evdatec.data.dto.api.reservation.request.GetMostPopularProductsRequest
import com.evdatec.data.dto.api.reservation.request.GetMultipleRatesRequest
import com.evdatec.data.dto.api.reservation.request.GetParkAgainRequest
import com.evdatec.data.dto.api.reservation.request.GetParkingFeeItemsRequest
import com.evdatec.data.dto.api.reservation.request.GetReservationReceiptRequest
import com.evdatec.data.dto.api.reservation.request.GetTicketInfoRequest
import com.evdatec.data.dto.api.reservation.request.GetTimeIncrementsRequest
import com.evdatec.data.dto.api.reservation.request.GetUpsellOptionsRequest
import com.evdatec.data.dto.api.reservation.request.LocationDataBindRequest
import com.evdatec.data.dto.api.reservation.request.MakeCreditCardPaymentTicketRequest
import com.evdatec.data.dto.api.reservation.request.RateCriteriaRequest
import com.evdatec.data.dto.api.reservation.request.RedeemPromoCodeForTicketRequest
import com.evdatec.data.dto.api.reservation.request.RedeemPromoCodeRequest
import com.evdatec.data.dto.api.reservation.request.ReservationInfoRequest
import com.evdatec.data.dto.api.reservation.request.UpdateReservationVehicleDataRequest
import com.evdatec.data.dto.api.reservation.request.WaitingListRequest
import com.evdatec.data.services.old.base.RetrofitBaseService
import com.evdatec.data.services.old.base.ServiceCallback
import http.HttpClientProvider
import java.io.IOException
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

class ReservationApiClient(context: Context, endpoint: String) : RetrofitBaseService(context),
        ReservationService {

    /**
     * Created once in init, and every request method goes through this Retrofit proxy.
     */
    private val api: ReservationApi
    /**
     * Holds only the latest getMultipleRates call, so clearSession can cancel just that one.
     */
    private var multipleRatesCall: Call<JsonElement>? = null
    private var pendingCall: Call<JsonElement>? = null
    private var queryCall: Call<JsonElement>? = null
    /**
     * Shared by getTicketInfo and redeemPromoCodeForTicket: starting either cancels whichever of
     * the two is still in flight, so at most one of them is live.
     */
    private var ticketInfoCall: Call<JsonElement>? = null

    init {
        // configureClient() runs before build(); OkHttpClient.Builder.build() takes the builder's
        // settings at that moment, so changes made to okHttpClientBuilder later would not reach
        // the api.
        configureClient()
        val client = okHttpClientBuilder.build()
        // Retrofit's baseUrl throws IllegalArgumentException if endpoint cannot be parsed or its
        // path does not end in '/', so a bad endpoint fails while this client is being
        // constructed.
        api = Retrofit.Builder().baseUrl(endpoint)
                .addConverterFactory(HttpClientProvider.gsonConverterFactory())
                .client(client)
                .build()
                .create(ReservationApi::class.java)
    }

    /**
     * Form fields for setIngenicoPaymentResponse. ConnectionId gets a newly generated id on every
     * call, so two calls with the same arguments still differ in that field.
     */
    private fun buildOrderParams(orderId: String, eDataLocationId: String, isoCode: String) =
        HashMap<String, String>().apply {
            put("OrderId", orderId)
            put("eDataLocationId", eDataLocationId)
            put("ISOCode", isoCode)
            put("ConnectionId", RandomIdGenerator.generateId())
        }

    override fun authoriseTransaction(requestBody: AuthoriseTransactionRequest, listener: ErrorListener) {
        api.authoriseTransaction(requestBody).enqueue(createCallback(listener))
    }

    override fun addToWaitingList(requestBody: AddToWaitingListRequest, listener: ErrorListener) {
        api.addToWaitingList(requestBody).enqueue(createCallback(listener))
    }

    override fun amendCartReservation(requestBody: AmendCartReservationRequest, listener: ErrorListener) {
        api.amendCartReservation(requestBody).enqueue(createCallback(listener))
    }

    override fun autoRenewPass(requestBody: AutoRenewChangeRequest, listener: ErrorListener) {
        api.autoRenewPass(requestBody).enqueue(createCallback(listener))
    }

    override fun cancelAmendPolicy(
        requestBody: CancelAmendPolicyRequest,
        listener: ErrorListener
    ) {
        api.reservationCancelAmendPolicy(requestBody).enqueue(createCallback(listener))
    }

    override fun cancelReservation(requestBody: CancelReservationRequest, listener: ErrorListener) {
        api.cancelReservationByAccount(requestBody).enqueue(createCallback(listener))
    }

    override fun cancelWaitingList(requestBody: WaitingListRequest, listener: ErrorListener) {
        api.validateWaitingListKey(requestBody).enqueue(createCallback(listener))
    }

    override fun validateWaitingListKey(requestBody: WaitingListRequest, listener: ErrorListener) {
        api.cancelWaitingList(requestBody).enqueue(createCallback(listener))
    }

    override fun clearRecords() {
        pendingCall?.cancel()
    }

    override fun clearSession() {
        // Retrofit's cancel() has no effect on a call that already completed, and the ?. skips the
        // case where getMultipleRates has never run.
        multipleRatesCall?.cancel()
    }

    override fun confirmReservation(requestBody: ConfirmReservationRequest, listener: ErrorListener) {
        api.getReservationConfirmation(requestBody).enqueue(createCallback(listener))
    }

    override fun createReservation(requestBody: CreateReservationRequest, listener: ErrorListener) {
        api.createCartLoginReservation(requestBody).enqueue(createCallback(listener))
    }

    override fun fetchByQuery(queryMap: Map<String, String>, listener: ServiceCallback) {
        api.ingenicoAcceptedPayment(queryMap).enqueue(wrapCallback(listener))
    }

    override fun fetchLocation(locationId: String, apiResponseListener: ServiceCallback) {
        // The location id is sent as the single field locid.
        val fieldMap = HashMap<String, String>().apply { put("locid", locationId) }
        api.getProcessorManager(fieldMap).enqueue(wrapCallback(apiResponseListener))
    }

    override fun fetchWithQuery(queryMap: Map<String, String>, apiResponseListener: ServiceCallback) {
        api.getIngenicoSha(queryMap).enqueue(wrapCallback(apiResponseListener))
    }

    override fun getCartState(listener: ErrorListener) {
        api.generateOrder(GenerateOrderRequest("")).enqueue(createCallback(listener))
    }

    override fun getReservationReceipt(requestBody: GetReservationReceiptRequest, listener: ErrorListener) {
        api.getReservationReceipt(requestBody).enqueue(createCallback(listener))
    }

    override fun getLocationDataBind(requestBody: LocationDataBindRequest, listener: ErrorListener) {
        api.getLocationDataBind(requestBody).enqueue(createCallback(listener))
    }

    override fun getLocationFields(requestBody: GetLocationFieldsRequest, listener: ErrorListener) {
        api.getLocationFields(requestBody).enqueue(createCallback(listener))
    }

    override fun getMostPopularProducts(requestBody: GetMostPopularProductsRequest, listener: ErrorListener) {
        api.getMostPopularProducts(requestBody).enqueue(createCallback(listener))
    }

    override fun getMultipleRates(rateCriteriaList: List<RateCriteriaRequest>, listener: ErrorListener) {
        // The whole criteria list goes into one request, so all rates travel in one HTTP call and
        // share one callback. A new call overwrites the field without cancelling the earlier one.
        multipleRatesCall = api.getMultipleRates(GetMultipleRatesRequest(rateCriteriaList))
        multipleRatesCall?.enqueue(createCallback(listener))
    }

    override fun getOrderStatus(orderId: String, locationId: String, ISOCode: String, listener: ServiceCallback) {
        val fieldMap = buildOrderParams(orderId, locationId, ISOCode)
        api.setIngenicoPaymentResponse(fieldMap).enqueue(wrapCallback(listener))
    }

    override fun parkAgain(requestBody: GetParkAgainRequest, listener: ErrorListener) {
        api.parkAgain(requestBody).enqueue(createCallback(listener))
    }

    override fun getParkingFeeItems(requestBody: GetParkingFeeItemsRequest, listener: ErrorListener) {
        api.getParkingFeeItems(requestBody).enqueue(createCallback(listener))
    }

    override fun getPaymentStatus(eDataLocationId: String, ISOLangCode: String, listener: ErrorListener) {
        val request = GetTimeIncrementsRequest(eDataLocationId, ISOLangCode)
        api.getParkingTimeIncrements(request).enqueue(createCallback(listener))
    }

    override fun getRate(requestBody: RateCriteriaRequest, listener: ErrorListener) {
        api.getRate(requestBody).enqueue(createCallback(listener))
    }

    override fun getReservationsInfo(requestBody: ReservationInfoRequest, listener: ErrorListener) {
        api.getWaitingListRecordsByAccount(requestBody).enqueue(createCallback(listener))
    }


    override fun getUpsellOptions(requestBody: GetUpsellOptionsRequest, listener: ErrorListener) {
        api.getUpsellOptions(requestBody).enqueue(createCallback(listener))
    }

    override fun ingenicoAcceptedPayment(query: Map<String, String>, listener: ErrorListener) {
        // Replaces queryCall without cancelling a previous one, so refreshCart can cancel only the
        // most recent call.
        queryCall = api.getParkingAllEvents(query)
        queryCall?.enqueue(createCallback(listener))
    }

    override fun makeCreditCardPaymentTicket(requestBody: MakeCreditCardPaymentTicketRequest, listener: ErrorListener) {
        api.makePaymentTicket(requestBody).enqueue(createCallback(listener))
    }

    override fun redeemPromoCode(requestBody: RedeemPromoCodeRequest, listener: ErrorListener) {
        api.redeemPromoCode(requestBody).enqueue(createCallback(listener))
    }

    override fun redeemPromoCodeForTicket(requestBody: RedeemPromoCodeForTicketRequest, listener: ErrorListener) {
        // The call is cancelled before it is replaced, so an earlier response can no longer arrive
        // as a success after a newer request starts. A cancelled enqueued Retrofit call ends in
        // its callback's onFailure.
        ticketInfoCall?.cancel()
        ticketInfoCall = api.redeemCouponForTicket(requestBody)
        ticketInfoCall?.enqueue(createCallback(listener))
    }

    override fun refreshCart() {
        queryCall?.cancel()
    }

    override fun getTicketInfo(requestBody: GetTicketInfoRequest, listener: ErrorListener) {
        // Same cancel-then-replace as redeemPromoCodeForTicket, since both methods share
        // ticketInfoCall.
        ticketInfoCall?.cancel()
        ticketInfoCall = api.getTicketInfo(requestBody)
        ticketInfoCall?.enqueue(createCallback(listener))
    }

    override fun getWaitingListRecords(requestBody: ReservationInfoRequest, listener: ErrorListener) {
        api.getReservationsInfoByAccountId(requestBody).enqueue(createCallback(listener))
    }

    override fun updateReservationVehicle(requestBody: UpdateReservationVehicleDataRequest, listener: ErrorListener) {
        api.updateReservationVehicleData(requestBody).enqueue(createCallback(listener))
    }

    /**
     * Order of wrapping matters: CallbackAdapter turns the body into a String on the thread
     * Retrofit delivers callbacks on, then OnMainThread posts only that String. The ResponseBody
     * is therefore never read inside a posted runnable.
     */
    private fun <T> wrapCallback(callback: ServiceCallback): Callback<T> = CallbackAdapter(OnMainThread(callback))

    /** Passes the outcome on on the main thread, as the screens that it updates need. */
    private class OnMainThread(private val callback: ServiceCallback) : ServiceCallback {
        // The handler is bound to the main looper when the wrapper is built, so construction works
        // on any thread. Each result is posted as a separate message even when delivery is already
        // on the main thread.
        private val handler = Handler(Looper.getMainLooper())

        override fun onSuccess(response: String?) { handler.post { callback.onSuccess(response) } }

        override fun onFailure() { handler.post { callback.onFailure() } }
    }

    /**
     * Adapts Retrofit's callback to ServiceCallback. Failures carry no detail: network errors,
     * non-2xx responses and an IOException from string() all end in onFailure().
     */
    private class CallbackAdapter<T>(private val callback: ServiceCallback) : Callback<T> {
        /**
         * Network errors and cancellations arrive here, and the Throwable is dropped.
         */
        override fun onFailure(call: Call<T>, t: Throwable) { callback.onFailure() }

        override fun onResponse(call: Call<T>, response: Response<T>) {
            // isSuccessful is true for codes 200 to 299. For example, a 404 or 500 goes to the
            // else branch without its error body being read.
            if (response.isSuccessful) {
                try {
                    // Precondition: a successful response has a non-null ResponseBody body. Only
                    // IOException is caught, so a null body or another type throws out of
                    // onResponse instead of reaching onFailure.
                    callback.onSuccess((response.body()!! as ResponseBody).string())
                } catch (e: IOException) {
                    // string() is evaluated before onSuccess is called, so an IOException here
                    // means onSuccess never ran and the caller still gets exactly one outcome.
                    callback.onFailure()
                    e.printStackTrace()
                }
            } else {
                callback.onFailure()
            }
        }
    }
}
