/*
 * Navigation and rendering contract for a price-breakdown screen, extending View2. Most members
 * take no arguments and toggle sections such as discount, fees, taxes, insurance, summary and
 * timer. The rest carry data as strings, a ParkingTime with an int, a ParkingPassParcel with a
 * flag, or a PaymentMethod, and it can navigate back, to details or to payment.
 */
package com.evdatec.ui.priceBreakdown;

import com.evdatec.domain.model.account.PaymentMethod;
import com.evdatec.domain.model.reservation.ParkingTime;
import com.evdatec.model.parcel.payment.ParkingPassParcel;

import app.mvp.View2;

import java.util.ArrayList;

import kotlin.Pair;

public interface PriceBreakdownNavigator extends View2 {
    void close();

    void hideDiscount();

    void navigateBack();

    void navigateToDetails();

    void navigateToPayment();

    void setTotalPrice(String str);

    void showCurrency(String str);

    void showDisclaimer();

    void showDiscount();

    void showDiscountBanner();

    void showConfirm();

    void showEmptyState();

    void showFooter();

    void showHeader();

    void showInsurance();

    /**
     * Line items arrive as a concrete ArrayList of kotlin Pair values, each holding two strings.
     */
    void showItems(ArrayList<Pair<String, String>> arrayList);

    void showLabel(String str);

    void showNote(String str);

    void showParkingDuration(ParkingTime parkingTime, int value);

    void showParkingPass(ParkingPassParcel parkingPassParcel, boolean flag);

    void showPaymentMethod(PaymentMethod paymentMethod);

    void showPaymentSuccess();

    void showPlateNumber(String str);

    void showPriceHeader();

    /**
     * The range is passed as two separate strings, first and second.
     */
    void showPriceRange(String first, String second);

    void showPromoCode(String str);

    void showPromoError(String str);

    void showRefundPolicy();

    void showRetry();

    void showServiceFee();

    void showSummary();

    void showTaxes();

    void showTimer();

    void showTotal();

    void showTutorial();

    void showVoucherApplied();
}
