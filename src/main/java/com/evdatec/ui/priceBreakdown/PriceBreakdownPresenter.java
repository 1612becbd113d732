/*
 * Abstract presenter for the price breakdown. It can start from a Uri or from a Reservation plus a
 * string, accepts a Google Play services wallet PaymentData through onPriceLoaded, exposes the
 * current ParkingPassParcel and can refresh.
 */
package com.evdatec.ui.priceBreakdown;

import android.net.Uri;

import com.evdatec.model.parcel.payment.ParkingPassParcel;
import com.evdatec.model.reservation.Reservation;

import app.mvp.LifecycleHandler;

import com.google.android.gms.wallet.PaymentData;

public abstract class PriceBreakdownPresenter extends LifecycleHandler {
    public abstract ParkingPassParcel getParkingPass();

    public abstract void loadFromUri(Uri uri);

    public abstract void loadPrice(Reservation reservation, String str);

    public abstract void onPriceLoaded(PaymentData paymentData);

    public abstract void refresh();
}
