/*
 * Declares the calls through which the purchase screen's logic drives its view: showing and hiding
 * loading, error and result states, setting texts, prices and payment choices, opening dialogs,
 * moving to other screens, and setting the reservation type buttons. As a View2, it is the side
 * the purchase model reports back to. DefaultImpls lets Java callers make the promo-code error
 * call with its Kotlin default argument filled in.
 */
package com.evdatec.ui.mypurchase;

import com.evdatec.data.dto.api.reservation.response.ParkingFeeItemResponse;
import com.evdatec.domain.model.account.PaymentMethod;
import com.evdatec.domain.model.carparkdata.CarPark;
import com.evdatec.domain.model.reservation.ParkingTime;
import com.evdatec.domain.model.reservation.ReservationType;
import com.evdatec.domain.model.reservation.ReservationTypeButtonState;
import com.evdatec.model.parcel.payment.ParkingPassParcel;

import app.mvp.View2;
import app.realm.model.Vehicle;

import java.util.ArrayList;
import java.util.List;

public interface MyPurchaseScreen extends View2 {
    void clearPromoCode();

    void hidePromoCodeField();

    void close();

    void dismissDialog();

    void hideLoading();

    void hideProgress();

    void hideRefresh();

    void hideRefreshing();

    void navigateBack();

    void navigateToLogin();

    void navigateToPayment();

    void navigateToReservations();

    void navigateToSupport();

    void refreshTotal();

    void resetState();

    /**
     * When the state comes from ReservationTypeButtonState.Builder, the most popular product flow
     * arrives with only park now enabled. Season ticket and prepaid card are enabled only when
     * their settings are also on.
     */
    void setButtonState(ReservationTypeButtonState reservationTypeButtonState);

    void setLoadingVisible(boolean visible);

    void setPromoCodeStateError(String str);

    void setSubmitEnabled(boolean enabled);

    void setTotalPrice(String str);

    void setupAdditionalServiceLists(ArrayList<ParkingFeeItemResponse> arrayList);

    void showAdditionalServices();

    void showAddServiceButton();

    void showBoletoInfo();

    void showCancelButton();

    void showCancelDialog();

    void showCancelled();

    void showCarPark(CarPark carPark);

    void showCheckoutOptions();

    void showConfirmation();

    void showCount(int count);

    void showCouponCode(String str);

    void showNotificationPromptDisable();

    void showDetails();

    void showDiscountBanner();

    void showDiscountCode(String str);

    void showEmptyCart();

    void showEmptyState();

    void showError();


    void showFooter();

    void showHeader();

    void showLoading();

    void showMessage(String str);

    void showNoNetwork();

    void showNoReservations();

    void showNotificationPrompt();

    void showParkingPass(ParkingPassParcel parkingPassParcel, boolean flag);

    void showParkingTime(ParkingTime parkingTime);

    void showParkingTimeSlot(ParkingTime parkingTime, int index);

    void showPassDetails();

    void showPaymentMethod(PaymentMethod paymentMethod);

    void showPaymentOptions(List<PaymentMethod> list, PaymentMethod paymentMethod, boolean flag);

    void showPaymentRedirect();

    void showPaymentSummary();

    void showPlateNumber(String str);

    void showPriceBreakdown(List<Vehicle> list, List<Vehicle> secondList, int value);

    void showPromoCodeError(String str);

    void showPurchaseList();

    void showReceipt();

    void showRefundInfo();

    void showReservationDetails(ReservationType reservationType, String str, String secondStr);

    void showReservationError(ReservationType reservationType, String str);

    void showReservationType(ReservationType reservationType);

    void showRetryButton();

    void showRetryDialog();

    void showSecondaryAction();

    void showSelectedPlan();

    void showServiceList(List<Vehicle> list);

    void showStatusLabel(String str);

    void showSubmitButton();

    void showSuccess();

    void showSuccessDialog();

    void showTermsDialog();

    void showTicketDetails(String first, String second);

    void showTimer();

    void showTitle(String str);

    void showTutorial();

    void showVoucher(String address);

    void showWarning();

    /**
     * A static helper in the form Kotlin uses for interface default arguments. The mask carries
     * one bit for each parameter the caller left out.
     */
    public static abstract class DefaultImpls {
        // Substitutes the default argument (null) when bit 0 of the mask is set.
        public static void setPromoCodeStateError$default(MyPurchaseScreen myPurchaseView, String str, int mask, Object obj) {
            // A non-null last argument marks a super call. This helper does not support super
            // calls, so it throws before reaching the view.
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: setPromoCodeStateError");
            }
            // With mask 1 the caller's string is dropped and null is passed on. With mask 0 the
            // given string, say "expired", reaches the view unchanged.
            if ((mask & 1) != 0) {
                str = null;
            }
            // Both paths end in the same interface call, so implementations never see the mask.
            myPurchaseView.setPromoCodeStateError(str);
        }
    }
}
