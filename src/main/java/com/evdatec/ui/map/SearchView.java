/*
 * Lists the search dialog's commands: clearing results, toggling the empty state, Places SDK
 * predictions and a resolved Place, and car park lists as locations, suggestions, results, history
 * or filtered results. It also covers event lists, a single car park, query text, keyboard and
 * progress toggles, opening a URL, and selecting a feature.
 */
package com.evdatec.ui.map;

import app.mvp.BaseDialogView;

import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;
import com.evdatec.domain.model.carparkdata.CarPark;
import com.evdatec.domain.model.event.Event;
import com.evdatec.ui.filter.ParkingFeature;

import java.util.List;

/**
 * Search dialog contract: what the map's model reports to its presenter.
 */
public interface SearchView extends BaseDialogView {
    void clearResults();
    void showEmpty();
    void hideEmpty();
    void showPredictions(List<AutocompletePrediction> predictions);
    void close();
    void showLocations(List<CarPark> carParks);
    void showSuggestions(List<CarPark> suggestions);
    void openUrl(String url);
    void showResults(List<CarPark> suggestions);

    void setQuery(String query);

    void showKeyboard();

    void hideKeyboard();

    void showSearchProgress();

    void hideSearchProgress();

    void showPlace(Place place);

    void showHistory(List<CarPark> history);
    void showRecentSearches(List<Event> recentSearches);
    void showFilteredResults(List<CarPark> results);
    /**
     * Takes Event items, just as showRecentSearches does.
     */
    void showCarParkResults(List<Event> carParks);
    void showCarPark(CarPark carPark);

    void selectFeature(ParkingFeature feature);
}
