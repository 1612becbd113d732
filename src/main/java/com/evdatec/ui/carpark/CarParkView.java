/*
 * View2 contract for a car park map screen: it receives a car park and its details with a Locale,
 * status, favourite state, text fields, an image, camera moves to a LatLng, route points, search,
 * markers and keyboard control, a view state, and a list of CarParkService.
 */
package com.evdatec.ui.carpark;

import android.graphics.Bitmap;

import com.google.android.gms.maps.model.LatLng;
import com.evdatec.domain.model.carparkdata.CarPark;
import com.evdatec.domain.model.carparkdata.CarParkDetails;
import com.evdatec.domain.model.carparkdata.CarParkSiteStatistic;
import com.evdatec.model.carparkdata.CarParkService;

import app.mvp.View2;

import java.util.List;
import java.util.Locale;

public interface CarParkView extends View2 {
    void showCarPark(CarPark carPark);

    void showDetails(CarParkDetails carParkDetails, Locale locale);

    void showLoading();

    void hideInfo();

    void showStatusRes(int statusRes);

    void setFavorite(boolean isFavorite);

    void showError(String message);

    /**
     * Shows the site status text with its icon.
     */
    void setZoom(int zoomLevel, int drawableResId);

    /**
     * Both values arrive as Strings, so the caller does any number formatting before this call.
     */
    void showRange(String freeSpace, String capacity);

    void showAddress(String address);

    void showName(String capacity);

    /**
     * Mails the given address.
     */
    void showPrice(String price);

    /**
     * Opens the given address in a browser.
     */
    void showPhone(String phoneNumber);

    /**
     * Dials the given number.
     */
    void showOpeningHours(String phone);

    void showImage(Bitmap bitmap);

    /**
     * Takes the camera update as an int, alongside a Google Maps LatLng target.
     */
    void moveCamera(int cameraUpdateFactory, LatLng latLng);

    void enableLocation();

    /**
     * Route points come as a List of CarParkSiteStatistic, with a float as the second argument.
     */
    void showRoutePoints(List<CarParkSiteStatistic> routePoints, float carStatusType);

    void clearRoute();

    void showPermissionRationale();

    void hideSearch();

    void openNavigation();

    void zoomToFit();

    void showRetry();

    void hideOverlay();

    void hideMarkers();

    void showNoResults();

    void setViewState(CarParkViewState state);

    void showCarParks(List<CarParkService> carParkServices);

    void showRoute();

    void hideKeyboard();

    void showMarker(LatLng latLng);
}
