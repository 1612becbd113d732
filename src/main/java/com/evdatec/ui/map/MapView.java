package com.evdatec.ui.map;

import app.mvp.View2;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.evdatec.domain.model.carparkdata.CarPark;
import com.evdatec.domain.model.reservation.ParkingTime;
import com.evdatec.ui.filter.ParkingFeature;

import java.util.List;

import location.LocationCallback;

/**
 * Map screen contract. Every car park and prediction list here is untyped, so element types are
 * fixed by callers.
 */
public interface MapView extends View2 {

    void showSearchBar();

    void hideBottomSheet();

    void showAddressInput();

    void moveCamera(LatLngBounds bounds);

    void showMarkers(List carParks);

    void showCurrentLocation();

    /**
     * The location result comes back through the given callback rather than a return value.
     */
    void requestCarParks(LatLng latLng, LocationCallback locationCallback);

    void showMap();

    void setCarParks(List carParks);

    void selectCarPark(CarPark carPark);

    /**
     * Takes the same ParkingFeature whose parameter is sent with car park searches.
     */
    void selectFeature(ParkingFeature feature);

    void clearMap();

    void setSearchText(final CharSequence query);

    void hideKeyboard();

    void showPredictions(List predictions);

    void showNearbyCarParks(List carParks);

    void showFilterScreen();

    void setSelectedTab(int tab);

    void showLoading();

    void hideLoading();

    void close();

    void showRouteDetail();

    void showNoResults();

    void showCarParks(List locations);

    void showCarParkDetail(CarPark carPark);

    void showMapMarkers();

    void clearSelection();

    void moveToLocation(LatLng location);

    void showSelectionMode();

    void showPlaceholder();

    void showNoLocation();

    void showZoomControls();

    void showCarPark();

    void showFilteredCarParks(List carParks);

    void showNavigation();

    void showCallButton();

    void showCurrentPosition();

    void setMapCenter(LatLng location);

    /**
     * Shows the ParkingTime chosen for the search.
     */
    void showDuration(ParkingTime selectedTime);

    void fitBounds(LatLngBounds bounds);

    void showSearchResults(List predictions);

    void showSearchQuery(String query);

    void showLocationError();

    void showAddress(String address);

    void showListView();

    void setMarkerCount(int markerCount);

    void showRoute();

    void showCarParkMarkers(List carParks);

    void showDetailPanel();

    void setDistance(int distance);

    void setMapPadding(int i);

    void hideMapControls();

    void showParkingTime();

    void showCarParkList(List carParks);

    void showPermissionRationale();

    void showPermissionDenied();
}
