/*
 * Declares the commands the subscription map screen accepts: managing markers, moving and bounding
 * the camera, the search bar and its results, switching between list and map, location permission
 * and user location, loading, error and retry states, and car park details. Search results arrive
 * either as AutocompletePrediction lists or as SubscriptionCarPark lists, depending on the method.
 */
package com.evdatec.ui.subscriptionmap;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.maps.android.clustering.ClusterItem;
import com.evdatec.domain.model.reservation.ParkingTime;
import com.evdatec.model.subscription.SubscriptionCarPark;

import mvp.BaseView;

import java.util.List;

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

    void setMarkers(List<SubscriptionCarPark> markers);

    void setSearchText(CharSequence query);

    void showCarParkCount(int count);

    void showCarParkInfo(SubscriptionCarPark carPark);

    void showCarParkMarker(SubscriptionCarPark carPark);

    void showCarParks(List<AutocompletePrediction> carParks);

    void showCurrentLocation();

    void showFilterSheet();

    void showFilters(List<SubscriptionCarPark> list);

    void showListView();

    void showLoadError();

    void showLocationPermission();

    void showMapLoading();

    void showMapView();

    void showMarkerCount(String url);

    /**
     * Takes a ClusterItem from the Google Maps Android utility clustering library together with
     * its position.
     */
    void showMarkerWithIcon(LatLng position, ClusterItem clusterItem);

    void showNoResults();

    /**
     * Pairs a ParkingTime with the car park it applies to.
     */
    void showParkingTime(ParkingTime time, SubscriptionCarPark carPark);

    void showPermissionDenied();

    void showProgress();

    void showRefresh();

    void showRetry();

    void showSearchBar();

    void showSearchResults();

    void showSelectedIndex(int selectedIndex);

    void showSuggestions(List<SubscriptionCarPark> list);

    void showUserLocation(LatLng userLocation);

    void showZoomLevel(int zoomLevel);

    void zoomToBounds(LatLngBounds bounds);

    void showLocation(LatLng location);

    void hidePlacesAutocomplete();

    void showProxySearch();

    void showRefreshButton();
}
