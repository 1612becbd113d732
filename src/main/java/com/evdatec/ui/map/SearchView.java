package com.evdatec.ui.map;

import app.mvp.BaseDialogView;

import com.google.android.libraries.places.api.model.Place;
import com.evdatec.domain.model.carparkdata.CarPark;
import com.evdatec.ui.filter.ParkingFeature;

import java.util.List;

/**
 * Search dialog contract. Its overlapping show methods take untyped lists whose element types are
 * fixed by callers.
 */
public interface SearchView extends BaseDialogView {
    void clearResults();
    void showEmpty();
    void hideEmpty();
    void showPredictions(List predictions);
    void close();
    void showLocations(List carParks);
    void showSuggestions(List suggestions);
    void showError(String error);
    void showResults(List suggestions);

    void setQuery(String query);

    void showKeyboard();

    void hideKeyboard();

    void showSearchProgress();

    void hideSearchProgress();

    void showPlace(Place place);

    void showHistory(List history);
    void showRecentSearches(List recentSearches);
    void showFilteredResults(List results);
    void showCarParkResults(List carParks);
    void showCarPark(CarPark carPark);

    /**
     * Matches MapView.selectFeature and takes a ParkingFeature.
     */
    void selectFeature(ParkingFeature feature);
}
