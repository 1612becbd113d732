package com.evdatec.ui.subscriptionmap;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.evdatec.domain.model.reservation.ParkingTime;
import com.evdatec.model.subscription.SubscriptionCarPark;

import mvp.BaseView;
import marker.MarkerIcon;

import java.util.List;

/**
 * Map screen contract. Camera moves come either as a point (moveCameraTo) or as an area
 * (setCameraBounds, zoomToBounds).
 */
public interface SubscriptionMapView extends BaseView {
    void clearMarkers();

    void close();

    void hideListView();

    void hideMarkers();

    void hideProgress();

    void hideSearchResults();

    void hideUserLocation();

    void moveCameraTo(LatLng target);

    void setCameraBounds(LatLngBounds bounds);

    /**
     * Raw List, so the element type is unchecked. setMarkers, showCarParks, showFilters and
     * showSuggestions all depend on callers agreeing on it.
     */
    void setMarkers(List markers);

    /**
     * Takes a CharSequence, so styled text can be passed as well as a String.
     */
    void setSearchText(CharSequence query);

    void showCarParkCount(int count);

    void showCarParkInfo(SubscriptionCarPark carPark);

    void showCarParkMarker(SubscriptionCarPark carPark);

    void showCarParks(List carParks);

    void showCurrentLocation();

    void showFilterSheet();

    void showFilters(List list);

    void showListView();

    void showLoadError();

    void showLocationPermission();

    void showMapLoading();

    void showMapView();

    void showMarkerCount(int count);

    /**
     * Places one marker from a position and an icon, unlike setMarkers, which takes a whole list.
     */
    void showMarkerWithIcon(LatLng position, MarkerIcon markerIcon);

    void showNoResults();

    void showParkingTime(ParkingTime time, SubscriptionCarPark carPark);

    void showPermissionDenied();

    void showProgress();

    void showRefresh();

    void showRetry();

    void showSearchBar();

    void showSearchResults();

    void showSelectedIndex(int selectedIndex);

    void showSuggestions(List list);

    void showUserLocation(LatLng userLocation);

    void showZoomLevel(int zoomLevel);

    void zoomToBounds(LatLngBounds bounds);
}
