/*
 * Declares the summary screen of a subscription preview: it shows the car park, plan, start date
 * and time, parking and end time, vehicles, add-ons, price model and table, payment method and
 * breakdown, voucher code, and order id or error, and it toggles content, progress, the pay
 * button, terms and the confirm dialog. Inputs are domain models, lists, flags or strings that are
 * already formatted.
 */
package com.evdatec.ui.subscriptionpreview;

import com.evdatec.domain.model.account.PaymentMethod;
import com.evdatec.domain.model.reservation.ParkingTime;
import com.evdatec.domain.model.subscription.DeliveryAddressItemDomainModel;
import com.evdatec.domain.model.subscription.SubscriptionPriceDomainModel;
import com.evdatec.model.subscription.InvoiceViewData;
import com.evdatec.model.subscription.SubscriptionCarPark;

import app.realm.model.Vehicle;
import mvp.BaseView;

import java.util.ArrayList;
import java.util.List;

public interface SubscriptionPreviewSummaryView extends BaseView {
    void hideConfirmDialog();

    void hidePriceTable();

    void hidePayButton();

    void hidePreviewContent();

    void hidePreviewProgress();

    /**
     * setPayEnabled and setPaymentEnabled are separate switches, so a caller must set each one it
     * means to change.
     */
    void setPayEnabled(boolean enabled);

    void setPaymentEnabled(boolean enabled);

    void setTermsVisible(boolean visible);

    void setVoucherApplied(boolean applied);

    void showAddOns(List<DeliveryAddressItemDomainModel> addOns);

    void showAddPayment();

    /**
     * isApproximate lets the caller mark the summary's times as not exact.
     */
    void showBookingSummary(ParkingTime parkingTime, SubscriptionCarPark subscriptionCarPark, boolean isApproximate);

    void showCarPark(SubscriptionCarPark subscriptionCarPark);

    void showCarParkName(String carParkName);

    /**
     * invoices must be a concrete ArrayList, so a caller holding another List type has to copy it
     * first.
     */
    void showCarParkSummary(SubscriptionCarPark subscriptionCarPark, String planName, ArrayList<InvoiceViewData> invoices);

    void showConfirmDialog();

    void showDiscount();

    void showEditTerms();

    void showEndTime(ParkingTime parkingTime);

    void showNoPayment();

    void showOrderError(String errorMessage);

    void showOrderId(String orderId);

    void showOrderReview();

    void showParkingTime(ParkingTime parkingTime);

    void showPayButton();

    /**
     * The list of methods and the single method come as separate arguments, as in
     * SubscriptionPreviewView.showPaymentSummary.
     */
    void showPaymentBreakdown(List<PaymentMethod> breakdowns, PaymentMethod paymentMethod);

    void showPaymentError();

    void showPaymentMethod(PaymentMethod paymentMethod);

    void showPaymentSuccess();

    void showPlanName(String planName);

    void showPreviewContent();

    void showPreviewProgress();

    void showPriceModel(SubscriptionPriceDomainModel priceModel);

    /**
     * Offers the vehicles to choose from, the chosen ones marked, up to the given number.
     */
    void showPriceTable(List<Vehicle> prices, List<Vehicle> breakdowns, int totalPrice);

    void showStartDate(String startDate);

    void showStartTime(String startTime);

    void showVehicleChoices(List<DeliveryAddressItemDomainModel> vehicles, boolean allowMultiple);

    void showVehicleNames(List<String> vehicleNames);

    void showVoucherCode(String voucherCode);
}
