/*
 * Abstract map presenter built on LifecycleHandler that declares the map screen's inputs. These
 * are map ready and idle, camera and bounds changes, location fixes, text and place-prediction
 * search, search with a time, filter toggling, and car park selection, opening and detail. Besides
 * these commands, it exposes read state: the search query, the selected filters, whether location
 * is enabled and whether a search is running.
 */
package com.evdatec.ui.map;

import android.location.Location;

import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.evdatec.domain.model.carparkdata.CarPark;
import com.evdatec.domain.model.event.Event;
import com.evdatec.domain.model.reservation.ParkingTime;
import com.evdatec.ui.filter.ParkingFeature;

import section.SectionType;
import app.mvp.LifecycleHandler;

import java.util.List;

public abstract class MapPresenter extends LifecycleHandler {

    public abstract void showLoading();

    public abstract void hideLoading();

    public abstract void onMapReady();

    public abstract void onMapIdle();

    public abstract void onCarParkSelected(CarPark carPark);

    /**
     * Unlike the void commands around it, this returns a boolean for each toggle.
     */
    public abstract boolean toggleFilter(ParkingFeature feature);

    public abstract String getSearchQuery();

    public abstract void setSearchQuery(String query);

    /**
     * Takes the query together with a ParkingTime, the same time type that filterCarParks
     * receives.
     */
    public abstract void searchWithTime(String searchQuery, ParkingTime selectedTime);

    public abstract void onLocationReceived(Location location);

    /**
     * Pairs the query with a LatLngBounds box, the same shape that CarParkSearchManager.search
     * searches within.
     */
    public abstract void searchInBounds(String query, LatLngBounds locationBounds);

    public abstract void openCarPark(CarPark carPark);

    public abstract void closeCarPark(CarPark carPark);

    public abstract void loadCarParks();

    public abstract void refreshCarParks();

    public abstract void onBackPressed();

    public abstract void onCarParkDetail(CarPark carPark);

    public abstract void onCameraMoved();

    public abstract void onBoundsChanged(LatLngBounds bounds);

    public abstract void onEvent(Event event);

    public abstract void onPredictionSelected(final AutocompletePrediction prediction);

    /**
     * Takes the car parks along with the selected time.
     */
    public abstract void filterCarParks(List<CarPark> carParks, ParkingTime selectedTime);

    /**
     * The selected filters.
     */
    public abstract List<ParkingFeature> getFilters();

    public abstract boolean isLocationEnabled();

    public abstract boolean isSearching();

    public abstract void onResultSelected(final SectionType section);

    public abstract void onCarParkSelectedFromMap();

    public abstract void onStop();

    public abstract void onEventTabSelected();
}
