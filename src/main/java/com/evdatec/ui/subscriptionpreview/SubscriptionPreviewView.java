/*
 * Dialog-capable view for the subscription preview, showing billing and shipping addresses,
 * shipping info, the payment summary, price breakdown, summary, terms and vehicles, plus cancel
 * and save outcomes. Its nested defaults class holds static helpers that let a caller leave out
 * the String arguments of the two failure callbacks by passing a bit mask.
 */
package com.evdatec.ui.subscriptionpreview;

import com.evdatec.data.dto.api.portalservice.response.InvoicesResponse;
import com.evdatec.data.dto.api.portalservice.response.SubscriptionShippingOptionResponse;
import com.evdatec.data.dto.api.portalservice.response.SubscriptionShippingResponse;
import com.evdatec.domain.model.account.Address;
import com.evdatec.domain.model.account.PaymentMethod;

import app.realm.model.Vehicle;

import app.mvp.BaseDialogView;

import java.util.List;

public interface SubscriptionPreviewView extends BaseDialogView {
    void onCancelSubscriptionFailed(String details);

    void onSaveSubscriptionFailed(String reservationCode, String carParkName);

    void showBillingAddress(Address address);

    void showCancelDialog();

    void showPaymentSummary(List<PaymentMethod> payments, PaymentMethod paymentMethod);

    void showPreviewError();

    void showPreviewLoading();

    void showPriceBreakdown(List<String> prices);

    void showSaveSuccess();

    void showShippingAddress(Address address);

    void showShippingInfo(SubscriptionShippingResponse shippingInfo);

    void showSummary(List<Vehicle> carParkSummary, List<Vehicle> prices);

    void showTermsList(List<InvoicesResponse> terms);

    void showVehicles(List<SubscriptionShippingOptionResponse> vehicleLicensePlates);

    void showVoucherError(String errorMessage);

    /**
     * Each helper uses one mask bit per String parameter, in declaration order, and takes a last
     * Object argument that must be null.
     */
    abstract class SubscriptionPreviewViewDefaults {
        public static void onCancelSubscriptionFailed$default(SubscriptionPreviewView subscriptionPreviewView, String details, int mask, Object handler) {
            // A non-null handler is rejected with UnsupportedOperationException before any
            // argument is looked at, so only plain calls reach the view.
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: onCancelSubscriptionFailed");
            }
            // Bit 0 set means details was left out, so null is passed on: mask 1 gives
            // onCancelSubscriptionFailed(null), while mask 0 keeps the given text.
            if ((mask & 1) != 0) {
                details = null;
            }
            subscriptionPreviewView.onCancelSubscriptionFailed(details);
        }

        public static void onSaveSubscriptionFailed$default(SubscriptionPreviewView subscriptionPreviewView, String reservationCode, String carParkName, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: onSaveSubscriptionFailed");
            }
            if ((mask & 1) != 0) {
                reservationCode = null;
            }
            // Bit 1 covers carParkName: mask 3 nulls both arguments, and mask 2 keeps
            // reservationCode and nulls only carParkName.
            if ((mask & 2) != 0) {
                carParkName = null;
            }
            subscriptionPreviewView.onSaveSubscriptionFailed(reservationCode, carParkName);
        }
    }
}
