/*
 * Every method is a void command to the screen, so the interface keeps no state and fixes no call
 * order. Car parks reach the screen as CarPark lists through several separate entry points:
 * predictions, search results, default search, the full list and list selection. Events arrive as
 * Event lists, and place lookups as Places SDK AutocompletePrediction lists.
 */
package com.evdatec.ui.map;

import app.mvp.View2;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.maps.android.clustering.ClusterItem;
import com.evdatec.domain.model.carparkdata.CarPark;
import com.evdatec.domain.model.event.Event;
import com.evdatec.domain.model.reservation.ParkingTime;
import com.evdatec.ui.filter.ParkingFeature;

import java.util.List;

/**
 * Map screen contract: the map and its markers, the sliding search list with its car park and
 * event sections, the filter and date controls, and the screens the map opens.
 */
public interface MapView extends View2 {

    /**
     * Visibility is passed as an int, not as a boolean like MainView.setMenuVisible.
     */
    void setActiveUnitsLabelVisibility(int visibility);

    void showCalendar();

    void showFilterWindow();

    void clearSelection();

    void resetFilterButton();

    void showPredictions(List<CarPark> predictions);

    void clearSearchText();

    void showLoadingIndicator();

    void setSearchText(CharSequence text);

    void hideFilterControls();

    void showSearchResults(List<CarPark> favouriteCarParks);

    void showCarParkList(List<CarPark> carParks);

    void hideLoading();

    void removeFilter(ParkingFeature filter);

    void clearSelectionMode();

    void showEventSearchMode();

    void showCarParkDetail(CarPark carPark);

    /**
     * moveCamera and fitViewPort take a LatLngBounds box, while moveToPosition and moveToLocation
     * take a single LatLng point.
     */
    void moveCamera(LatLngBounds latLngBounds);

    void showSearchLoading();

    void moveToPosition(LatLng latLng);

    void showSelectedFilters(List<ParkingFeature> selectedFilter);

    void showPlaceSearchResults(List<AutocompletePrediction> googleSearchResults);

    void expandPanel();

    /**
     * Takes a LatLng alongside a ClusterItem from the maps-utils clustering library.
     */
    void centerOnClusterItem(LatLng position, ClusterItem clusterItem);

    void openCarPark(CarPark carPark);

    void showLocationNotAvailable();

    void showFilterCount(int count);

    void removeSearchLocationMarker();

    void showSearchSwitch();

    void close();

    void showDefaultSearch(List<CarPark> defaultSearchResults);

    void showDateRange(ParkingTime parkingTime);

    void showEventList(List<Event> events);

    void setResultOk();

    void showMyPurchases();

    /**
     * Messages here and in showError come as int resource ids, while showErrorText takes ready
     * text.
     */
    void showConfirmationDialog(int messageRes);

    void showEventsError();

    /**
     * A null position only removes the search marker.
     */
    void moveToLocation(LatLng latLng);

    void hideCarParkDetail();

    void resetSearchList();

    void hideKeyboard();

    void showEventSearchResults(List<Event> events);

    void hideLocationNotAvailable();

    void clearClusterItems();

    void showError(int messageRes);

    void collapsePanel();

    void openUrl(String url);

    void showLoading();

    void showCarParkFromList(List<CarPark> carParks);

    void dismissDialog();

    void showPurchaseHistory();

    void openLocationSettings();

    void fitViewPort(LatLngBounds mapViewPort);

    void showCarParkSearchMode();

    void showFilterControls();

    void showErrorText(String message);
}
