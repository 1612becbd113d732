/*
 * Declares what a car park detail screen can be told to do: centre the map and place a marker,
 * toggle directions, favourite, share and the empty state, and fill in address, contact details,
 * photo, facilities, prices, ratings, spaces, status and the subscription itself. The status taken
 * by showStatus and showMarkerAt is a plain int.
 */
package com.evdatec.ui.subscriptioncarpark;

import android.graphics.Bitmap;

import com.google.android.gms.maps.model.LatLng;
import com.evdatec.domain.model.carparkdata.CarParkDetails;
import com.evdatec.domain.model.carparkdata.CarParkSiteStatistic;
import com.evdatec.model.carparkdata.CarParkService;
import com.evdatec.model.subscription.SubscriptionCarPark;

import mvp.BaseView;

import java.util.List;

public interface SubscriptionCarParkActions extends BaseView {
    void centerMapOn(LatLng latLng);

    void hideDirections();

    void hideEmptyState();

    void hideFavourite();

    void hideShare();

    void showAddress(String address);

    void showBookingButton();

    void showCarParkName(String name);

    void showEmail(String emailAddress);

    void showDetails(CarParkDetails carPark);

    void showDirections();

    void showEmptyState();

    void showError();

    void showFacilities(List<CarParkService> facilities);

    void showFavourite();

    void showMarkerAt(int status, LatLng latLng);

    void showOpeningHours();

    void showPhone(String phone);

    void showPhoto(Bitmap photo);

    void showPriceRange(String from, String to);

    void showPricing();

    /**
     * Takes the per-site statistics and one float rating separately, so the overall rating comes
     * in ready-made.
     */
    void showRatings(List<CarParkSiteStatistic> ratings, float rating);

    void showReviews();

    void showRefresh();

    void showShare();

    /**
     * Available and total spaces arrive as two counts, so the view can show them together, for
     * example 12 of 40.
     */
    void showSpaces(int availableSpaces, int totalSpaces);

    void showStatus(int status);

    void showSubscription(SubscriptionCarPark carPark);

    void showWebsite(String website);
}
