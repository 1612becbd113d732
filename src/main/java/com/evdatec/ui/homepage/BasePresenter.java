package com.evdatec.ui.homepage;

import android.location.Location;

import com.evdatec.domain.model.carparkdata.CarPark;

import app.mvp.LifecycleHandler;

/**
 * The home page's model: the home page's data loads and analytics, reported to its presenter, the
 * view V.
 */
public abstract class BasePresenter<V> extends LifecycleHandler {

    @SuppressWarnings("unchecked")
    @Override
    public V getView() {
        return (V) super.getView();
    }

    /**
     * Car parks around the location; the first bookable one is the park-now choice.
     */
    public abstract void searchCarParksNearLocation(Location location, String locationSearchCountriesParameter);

    /**
     * The car park of the last parking, through the view's showCarPark.
     */
    public abstract void loadParkAgain();

    /**
     * The last parking's products, vehicle and card, through showParkAgain.
     */
    public abstract void loadParkAgainWithFallback();

    /**
     * The ongoing parking session, through showReservation.
     */
    public abstract void loadReservations();

    /**
     * The car park's location data, through showLocationDetails.
     */
    public abstract void bindCarFark(CarPark carPark);

    /**
     * The car park's location data, through showLocationData.
     */
    public abstract void bindCarParkAndShow(CarPark carPark);

    public abstract void trackRepeatPurchase();

    public abstract void trackParkNow();

    public abstract void trackSearch();
}
