/*
 * Declares the reservation operations the screens call, mirroring most of the HTTP endpoint
 * interface without exposing Retrofit types. Every method returns void, so no result comes back
 * through the return value. Most take an ErrorListener for failures, while fetchLocation,
 * fetchByQuery, fetchWithQuery and getOrderStatus take a ServiceCallback instead. Four methods
 * take no request at all. The default methods at the end only forward to abstract ones, so an
 * implementation supplies the abstract set and every alias follows it.
 */
package data.reservation.api;

import com.evdatec.data.dto.api.reservation.request.AddToWaitingListRequest;
import com.evdatec.data.dto.api.reservation.request.AmendCartReservationRequest;
import com.evdatec.data.dto.api.reservation.request.AuthoriseTransactionRequest;
import com.evdatec.data.dto.api.reservation.request.AutoRenewChangeRequest;
import com.evdatec.data.dto.api.reservation.request.CancelAmendPolicyRequest;
import com.evdatec.data.dto.api.reservation.request.CancelReservationRequest;
import com.evdatec.data.dto.api.reservation.request.ConfirmReservationRequest;
import com.evdatec.data.dto.api.reservation.request.CreateReservationRequest;
import com.evdatec.data.dto.api.reservation.request.GetLocationFieldsRequest;
import com.evdatec.data.dto.api.reservation.request.GetMostPopularProductsRequest;
import com.evdatec.data.dto.api.reservation.request.GetParkAgainRequest;
import com.evdatec.data.dto.api.reservation.request.GetParkingFeeItemsRequest;
import com.evdatec.data.dto.api.reservation.request.GetReservationReceiptRequest;
import com.evdatec.data.dto.api.reservation.request.GetTicketInfoRequest;
import com.evdatec.data.dto.api.reservation.request.GetUpsellOptionsRequest;
import com.evdatec.data.dto.api.reservation.request.LocationDataBindRequest;
import com.evdatec.data.dto.api.reservation.request.MakeCreditCardPaymentTicketRequest;
import com.evdatec.data.dto.api.reservation.request.RateCriteriaRequest;
import com.evdatec.data.dto.api.reservation.request.RedeemPromoCodeForTicketRequest;
import com.evdatec.data.dto.api.reservation.request.RedeemPromoCodeRequest;
import com.evdatec.data.dto.api.reservation.request.ReservationInfoRequest;
import com.evdatec.data.dto.api.reservation.request.UpdateReservationVehicleDataRequest;
import com.evdatec.data.dto.api.reservation.request.WaitingListRequest;
import com.evdatec.data.services.old.base.ServiceCallback;

import java.util.List;
import java.util.Map;

import app.network.ErrorListener;

public interface ReservationService {

    void getParkingFeeItems(GetParkingFeeItemsRequest request,
                            ErrorListener errorListener);

    void getReservationsInfo(ReservationInfoRequest request,
                             ErrorListener errorListener);

    void createReservation(CreateReservationRequest request,
                           ErrorListener errorListener);

    void redeemPromoCodeForTicket(RedeemPromoCodeForTicketRequest request,
                                  ErrorListener errorListener);

    void confirmReservation(ConfirmReservationRequest request,
                            ErrorListener errorListener);

    /**
     * Reports through a ServiceCallback rather than an ErrorListener, like fetchByQuery,
     * fetchWithQuery and getOrderStatus; getPspId is an alias for it.
     */
    void fetchLocation(String locationId,
                       ServiceCallback callback);

    void getUpsellOptions(GetUpsellOptionsRequest request,
                          ErrorListener errorListener);

    void getMostPopularProducts(GetMostPopularProductsRequest request,
                                ErrorListener errorListener);

    /**
     * Takes a plain list of criteria, whereas ReservationApi.getMultipleRates posts a single
     * GetMultipleRatesRequest, so an implementation has to build that wrapper from the list.
     */
    void getMultipleRates(List<RateCriteriaRequest> requests,
                          ErrorListener errorListener);

    void getRate(RateCriteriaRequest request,
                 ErrorListener errorListener);

    void getTicketInfo(GetTicketInfoRequest request,
                       ErrorListener errorListener);

    void parkAgain(GetParkAgainRequest request,
                   ErrorListener errorListener);

    void getReservationReceipt(GetReservationReceiptRequest request,
                               ErrorListener errorListener);

    void validateWaitingListKey(WaitingListRequest request,
                                ErrorListener errorListener);

    void updateReservationVehicle(UpdateReservationVehicleDataRequest data,
                                  ErrorListener errorListener);

    void fetchByQuery(Map<String, String> params,
                      ServiceCallback callback);

    void makeCreditCardPaymentTicket(MakeCreditCardPaymentTicketRequest request,
                                     ErrorListener errorListener);

    void getLocationFields(GetLocationFieldsRequest request,
                           ErrorListener errorListener);

    void amendCartReservation(AmendCartReservationRequest request,
                              ErrorListener errorListener);

    void getLocationDataBind(LocationDataBindRequest request,
                             ErrorListener errorListener);

    void redeemPromoCode(RedeemPromoCodeRequest request,
                         ErrorListener errorListener);

    /**
     * Four arguments in a fixed order; the confirmOrder alias below fills all of them by position.
     */
    void getOrderStatus(String transactionId,
                                  String returnUrl,
                                  String payId,
                                  ServiceCallback callback);

    /**
     * Also reached through the getParkingEvents alias, so any change here affects both names.
     */
    void ingenicoAcceptedPayment(Map<String, String> params,
                                 ErrorListener errorListener);

    void getPaymentStatus(String transactionId,
                          String type,
                          ErrorListener errorListener);

    void authoriseTransaction(AuthoriseTransactionRequest request,
                              ErrorListener errorListener);

    void fetchWithQuery(Map<String, String> params,
                        ServiceCallback callback);

    void cancelReservation(CancelReservationRequest request,
                           ErrorListener errorListener);

    void getWaitingListRecords(ReservationInfoRequest request,
                               ErrorListener errorListener);

    void cancelWaitingList(WaitingListRequest request,
                           ErrorListener errorListener);

    void addToWaitingList(AddToWaitingListRequest request,
                          ErrorListener errorListener);

    void cancelAmendPolicy(CancelAmendPolicyRequest request,
                           ErrorListener errorListener);

    void autoRenewPass(AutoRenewChangeRequest request,
                           ErrorListener errorListener);

    /**
     * One of four methods that take no request object; getCartState still reports failures to its
     * listener, while the other three take no arguments at all.
     */
    void getCartState(ErrorListener errorListener);

    void clearSession();

    void clearRecords();

    void refreshCart();


    // The names the screens use for the same calls.

    default void submitPaymentResponse(Map<String, String> params, ServiceCallback callback) {
        // Pure forwarding: the map and callback pass unchanged to fetchByQuery, so handling of
        // null or empty maps is whatever that method does.
        fetchByQuery(params, callback);
    }

    /**
     * Forwards to fetchWithQuery, not fetchByQuery, so this alias and the one above reach
     * different abstract methods, and swapping them changes which implementation runs.
     */
    default void postPaymentForm(Map<String, String> params, ServiceCallback callback) {
        fetchWithQuery(params, callback);
    }

    /**
     * The locationId goes unchanged to fetchLocation, and the callback receives whatever that
     * method delivers.
     */
    default void getPspId(String locationId, ServiceCallback callback) {
        fetchLocation(locationId, callback);
    }

    /**
     * Arguments pass by position: orderId becomes transactionId, locationId becomes returnUrl and
     * isoCode becomes payId in getOrderStatus. All four are Strings, so reordering either
     * signature silently changes which value lands where, and the compiler cannot catch the swap.
     */
    default void confirmOrder(String orderId, String locationId, String isoCode, ServiceCallback callback) {
        getOrderStatus(orderId, locationId, isoCode, callback);
    }

    /**
     * Delegates to ingenicoAcceptedPayment with the same map and listener, so callers of either
     * name reach the same implementation.
     */
    default void getParkingEvents(Map<String, String> params, ErrorListener errorListener) {
        ingenicoAcceptedPayment(params, errorListener);
    }

    /**
     * Identical to getRate, with the same request and listener.
     */
    default void getEventRate(RateCriteriaRequest request, ErrorListener errorListener) {
        getRate(request, errorListener);
    }

    /**
     * Forwards the receipt request unchanged to getReservationReceipt.
     */
    default void loadReservation(GetReservationReceiptRequest request, ErrorListener errorListener) {
        getReservationReceipt(request, errorListener);
    }
}
