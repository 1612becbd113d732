/*
 * Abstract handler for the subscription preview flow that receives address, plan, payment,
 * vehicle, voucher, terms and navigation events, exposes the vehicles currently selected, and
 * issues the preview and save requests. requestPreview takes a ThreeTen backport ZonedDateTime
 * start date alongside the request, and saveSubscription takes a boxed Integer price, which may be
 * null, with the reservation code.
 */
package com.evdatec.ui.subscriptionpreview;

import com.evdatec.data.dto.api.subscriptions.request.SaveSubscriptionRequest;
import com.evdatec.data.dto.api.subscriptions.request.SubscriptionPreviewRequest;

import app.mvp.LifecycleHandler;
import app.realm.model.Vehicle;

import java.util.List;

import org.threeten.bp.ZonedDateTime;

public abstract class SubscriptionPreviewViewModel extends LifecycleHandler {
    public abstract List<Vehicle> getSelectedVehicles();

    public abstract void onAddressSaved(String address, String postcode, String country);

    public abstract void onBackPressed();

    public abstract void onCancelClicked();

    public abstract void onConfirmClicked();

    public abstract void onEditClicked();

    public abstract void onPaymentSelected(String cardId);

    public abstract void onPlanSelected(String planId);

    public abstract void onTermsClicked();

    public abstract void onVehiclesSelected(List<Vehicle> vehicleIds);

    public abstract void onVoucherEntered(String voucherCode);

    public abstract void requestPreview(SubscriptionPreviewRequest request, ZonedDateTime startDate);

    public abstract void saveSubscription(SaveSubscriptionRequest request, String reservationCode, Integer subscriptionPrice);
}
