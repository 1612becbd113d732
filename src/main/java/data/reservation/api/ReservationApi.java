/*
 * Declares the reservation backend's HTTP endpoints through Retrofit, one method per remote
 * operation. Each method only builds a Call, and nothing is sent until the caller executes or
 * enqueues it; a Call can run once, so a retry needs a clone. POST methods turn their request
 * object into the body through whatever converter the Retrofit instance registers. Every relative
 * path is resolved against that instance's base URL. Most replies come back as a Gson JsonElement
 * tree for the caller to interpret, while four GET endpoints return the raw ResponseBody.
 */
package data.reservation.api;

import com.google.gson.JsonElement;
import com.evdatec.data.dto.api.reservation.request.AddToWaitingListRequest;
import com.evdatec.data.dto.api.reservation.request.AmendCartReservationRequest;
import com.evdatec.data.dto.api.reservation.request.AuthoriseTransactionRequest;
import com.evdatec.data.dto.api.reservation.request.AutoRenewChangeRequest;
import com.evdatec.data.dto.api.reservation.request.CancelAmendPolicyRequest;
import com.evdatec.data.dto.api.reservation.request.CancelReservationRequest;
import com.evdatec.data.dto.api.reservation.request.ConfirmReservationRequest;
import com.evdatec.data.dto.api.reservation.request.CreateReservationRequest;
import com.evdatec.data.dto.api.reservation.request.GenerateOrderRequest;
import com.evdatec.data.dto.api.reservation.request.GetLocationFieldsRequest;
import com.evdatec.data.dto.api.reservation.request.GetMostPopularProductsRequest;
import com.evdatec.data.dto.api.reservation.request.GetMultipleRatesRequest;
import com.evdatec.data.dto.api.reservation.request.GetParkAgainRequest;
import com.evdatec.data.dto.api.reservation.request.GetParkingFeeItemsRequest;
import com.evdatec.data.dto.api.reservation.request.GetReservationReceiptRequest;
import com.evdatec.data.dto.api.reservation.request.GetTicketInfoRequest;
import com.evdatec.data.dto.api.reservation.request.GetTimeIncrementsRequest;
import com.evdatec.data.dto.api.reservation.request.GetUpsellOptionsRequest;
import com.evdatec.data.dto.api.reservation.request.LocationDataBindRequest;
import com.evdatec.data.dto.api.reservation.request.MakeCreditCardPaymentTicketRequest;
import com.evdatec.data.dto.api.reservation.request.RateCriteriaRequest;
import com.evdatec.data.dto.api.reservation.request.RedeemPromoCodeForTicketRequest;
import com.evdatec.data.dto.api.reservation.request.RedeemPromoCodeRequest;
import com.evdatec.data.dto.api.reservation.request.ReservationInfoRequest;
import com.evdatec.data.dto.api.reservation.request.UpdateReservationVehicleDataRequest;
import com.evdatec.data.dto.api.reservation.request.WaitingListRequest;

import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface ReservationApi {

    /**
     * The Accept header asks the server for JSON, and the reply is handed back as a generic
     * JsonElement, so the caller does all field lookups and type checks.
     */
    @Headers("Accept: application/json")
    @POST("GetParkingFeeItems")
    Call<JsonElement> getParkingFeeItems(@Body GetParkingFeeItemsRequest request);

    @Headers("Accept: application/json")
    @POST("GetParkingTimeIncrementsJSONPOST")
    Call<JsonElement> getParkingTimeIncrements(@Body GetTimeIncrementsRequest request);

    /**
     * With encoded = true, Retrofit puts the map's keys and values into the query string exactly
     * as given, so callers must percent-encode reserved characters themselves; a value such as a&b
     * would otherwise split into two parameters. A null key or value makes Retrofit throw when the
     * request is built. Unlike the other GET calls here, this reply is parsed into a JsonElement.
     */
    @GET("GetParkingAllEventsJSON")
    Call<JsonElement> getParkingAllEvents(@QueryMap(encoded = true) Map<String, String> parameters);

    @Headers("Accept: application/json")
    @POST("GetReservationConfirmation")
    Call<JsonElement> getReservationConfirmation(@Body ConfirmReservationRequest request);

    @Headers("Accept: application/json")
    @POST("CancelReservationByAccount")
    Call<JsonElement> cancelReservationByAccount(@Body CancelReservationRequest request);

    /**
     * Carries no Accept header, unlike most calls here, but the reply is still read as a
     * JsonElement.
     */
    @POST("GetUpsellOptions")
    Call<JsonElement> getUpsellOptions(@Body GetUpsellOptionsRequest request);

    /**
     * Returns the raw ResponseBody with no JSON parsing. The caller reads it as text or bytes and
     * must close it, as OkHttp requires, so the connection is released. The query map follows the
     * same pre-encoded rule as the events call.
     */
    @GET("GetIngenicoSHA")
    Call<ResponseBody> getIngenicoSha(@QueryMap(encoded = true) Map<String, String> parameters);

    @POST("RedeemCouponForTicket")
    Call<JsonElement> redeemCouponForTicket(@Body RedeemPromoCodeForTicketRequest request);

    /**
     * Raw body and pre-encoded query map, handled as for the SHA call.
     */
    @GET("IngenicoAcceptedPayment")
    Call<ResponseBody> ingenicoAcceptedPayment(@QueryMap(encoded = true) Map<String, String> parameters);

    @GET("SetIngenicoPaymentResponse")
    Call<ResponseBody> setIngenicoPaymentResponse(@QueryMap(encoded = true) Map<String, String> parameters);

    @Headers("Accept: application/json")
    @POST("GetLocationDataBind")
    Call<JsonElement> getLocationDataBind(@Body LocationDataBindRequest request);

    /**
     * WaitingListRequest is also the body of cancelWaitingList, so any change to that class alters
     * both requests.
     */
    @Headers("Accept: application/json")
    @POST("ValidateWaitingListKey")
    Call<JsonElement> validateWaitingListKey(@Body WaitingListRequest request);

    @Headers("Accept: application/json")
    @POST("AutoRenewPass")
    Call<JsonElement> autoRenewPass(@Body AutoRenewChangeRequest request);

    @Headers("Accept: application/json")
    @POST("CancelWaitingList")
    Call<JsonElement> cancelWaitingList(@Body WaitingListRequest request);

    @Headers("Accept: application/json")
    @POST("GenerateOrder")
    Call<JsonElement> generateOrder(@Body GenerateOrderRequest request);

    @Headers("Accept: application/json")
    @POST("CreateCartLoginReservationJSONPOST")
    Call<JsonElement> createCartLoginReservation(@Body CreateReservationRequest request);

    @Headers("Accept: application/json")
    @POST("GetReservationReceipt")
    Call<JsonElement> getReservationReceipt(@Body GetReservationReceiptRequest request);

    /**
     * Posts a single criteria object, while the batched getMultipleRates sends its own
     * GetMultipleRatesRequest type.
     */
    @Headers("Accept: application/json")
    @POST("GetRate")
    Call<JsonElement> getRate(@Body RateCriteriaRequest request);

    @Headers("Accept: application/json")
    @POST("AmendCartReservationJSONPOST")
    Call<JsonElement> amendCartReservation(@Body AmendCartReservationRequest request);

    @Headers("Accept: application/json")
    @POST("UpdateReservationVehicleData")
    Call<JsonElement> updateReservationVehicleData(@Body UpdateReservationVehicleDataRequest request);

    @Headers("Accept: application/json")
    @POST("AuthoriseTransaction")
    Call<JsonElement> authoriseTransaction(@Body AuthoriseTransactionRequest request);

    /**
     * ReservationInfoRequest is also posted by getWaitingListRecordsByAccount, so both endpoints
     * receive the same fields.
     */
    @Headers("Accept: application/json")
    @POST("GetReservationsInfoByAccountId")
    Call<JsonElement> getReservationsInfoByAccountId(@Body ReservationInfoRequest request);

    /**
     * Another raw-body GET, read and closed by the caller as with the SHA call.
     */
    @GET("GetProcessorManager")
    Call<ResponseBody> getProcessorManager(@QueryMap(encoded = true) Map<String, String> parameters);

    @Headers("Accept: application/json")
    @POST("ReservationCancelAmendPolicy")
    Call<JsonElement> reservationCancelAmendPolicy(@Body CancelAmendPolicyRequest request);

    @POST("GetMostPopularProducts")
    Call<JsonElement> getMostPopularProducts(@Body GetMostPopularProductsRequest request);

    @POST("GetLocationFields")
    Call<JsonElement> getLocationFields(@Body GetLocationFieldsRequest request);

    @Headers("Accept: application/json")
    @POST("ParkAgain")
    Call<JsonElement> parkAgain(@Body GetParkAgainRequest request);

    @Headers("Accept: application/json")
    @POST("AddToWaitingList")
    Call<JsonElement> addToWaitingList(@Body AddToWaitingListRequest request);

    @POST("GetTicketInfo")
    Call<JsonElement> getTicketInfo(@Body GetTicketInfoRequest request);

    @Headers("Accept: application/json")
    @POST("GetWaitingListRecordsByAccount")
    Call<JsonElement> getWaitingListRecordsByAccount(@Body ReservationInfoRequest request);

    @Headers("Accept: application/json")
    @POST("GetMultipleRates")
    Call<JsonElement> getMultipleRates(@Body GetMultipleRatesRequest request);

    /**
     * The server operation is chosen by the path string, not the method name, and here the two
     * differ, so renaming the method must leave the string alone. No Accept header is added.
     */
    @POST("MakePaymentTicket2JSONPOST")
    Call<JsonElement> makePaymentTicket(@Body MakeCreditCardPaymentTicketRequest request);

    @Headers("Accept: application/json")
    @POST("RedeemPromoCode")
    Call<JsonElement> redeemPromoCode(@Body RedeemPromoCodeRequest request);
}
