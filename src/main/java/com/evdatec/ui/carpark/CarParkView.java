package com.evdatec.ui.carpark;

import android.graphics.Bitmap;

import com.google.android.gms.maps.model.LatLng;
import com.evdatec.domain.model.carparkdata.CarPark;
import com.evdatec.domain.model.carparkdata.CarParkDetails;

import app.mvp.View2;

import java.util.List;
import java.util.Locale;

/**
 * Map camera, route, markers and overlay are all driven by the presenter through this interface.
 */
public interface CarParkView extends View2 {
    void showCarPark(CarPark carPark);

    void showDetails(CarParkDetails carParkDetails, Locale locale);

    void showLoading();

    void hideInfo();

    void showStatusRes(int statusRes);

    void setFavorite(boolean isFavorite);

    void showError(String message);

    void setTitle(String title);

    void setSubtitle(String subtitle);

    void showMessage(String message);

    void showInfo(String info);

    void showLabel(String label);

    void showDetailsText(String title, String description);

    void showImage(Bitmap bitmap);

    /**
     * The camera argument is an int here, not a Maps CameraUpdate object.
     */
    void moveCamera(int cameraUpdateFactory, LatLng latLng);

    void enableLocation();

    void showRoutePoints(List<LatLng> routePoints, float distance);

    void clearRoute();

    void showPermissionRationale();

    void hideSearch();

    void openNavigation();

    void zoomToFit();

    void showRetry();

    /**
     * Takes integer coordinates.
     */
    void zoomIn(int x, int y);

    void hideOverlay();

    void hideMarkers();

    void showNoResults();

    void showOverlay(CarParkViewState state);

    void showCarParks(List<CarPark> list);

    void showRoute();

    void hideKeyboard();

    void showMarker(LatLng latLng);
}
