package com.evdatec.ui.subscriptionpreview;

import com.evdatec.domain.model.account.PaymentMethod;
import com.evdatec.domain.model.reservation.ParkingTime;
import com.evdatec.domain.model.subscription.SubscriptionPriceDomainModel;
import com.evdatec.model.subscription.SubscriptionCarPark;

import mvp.BaseView;

import java.util.ArrayList;
import java.util.List;

/**
 * Summary screen contract. Most visibility changes are paired show and hide methods (discount, pay
 * button, preview content, progress).
 */
public interface SubscriptionPreviewSummaryView extends BaseView {
    void hideConfirmDialog();

    void hideDiscount();

    void hidePayButton();

    void hidePreviewContent();

    void hidePreviewProgress();

    void setPayEnabled(boolean enabled);

    void setPaymentEnabled(boolean enabled);

    void setTermsVisible(boolean visible);

    void setVoucherApplied(boolean applied);

    void showAddOns(List addOns);

    void showAddPayment();

    void showBookingSummary(ParkingTime parkingTime, SubscriptionCarPark subscriptionCarPark, boolean isApproximate);

    void showCarPark(SubscriptionCarPark subscriptionCarPark);

    void showCarParkName(String carParkName);

    /**
     * Vehicles must be an ArrayList here, while showVehicleChoices and showVehicleNames accept any
     * List.
     */
    void showCarParkSummary(SubscriptionCarPark subscriptionCarPark, String planName, ArrayList vehicles);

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
     * Takes the PaymentMethod together with the breakdown list, as
     * SubscriptionPreviewView.showPaymentSummary does.
     */
    void showPaymentBreakdown(List breakdowns, PaymentMethod paymentMethod);

    void showPaymentError();

    void showPaymentMethod(PaymentMethod paymentMethod);

    void showPaymentSuccess();

    void showPlanName(String planName);

    void showPreviewContent();

    void showPreviewProgress();

    void showPriceModel(SubscriptionPriceDomainModel priceModel);

    /**
     * totalPrice is an int passed separately from the prices and breakdowns lists; its unit is set
     * by the caller.
     */
    void showPriceTable(List prices, List breakdowns, int totalPrice);

    void showStartDate(String startDate);

    void showStartTime(String startTime);

    void showVehicleChoices(List vehicles, boolean allowMultiple);

    void showVehicleNames(List vehicleNames);

    void showVoucherCode(String voucherCode);
}
