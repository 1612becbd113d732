/*
 * Dialog-capable list companion to the map: it takes car park lists through setListItems and
 * appendListItems, and shows one car park, autocomplete predictions, suggestions or a Place, or
 * hides the list. onFinalDestroy is a separate teardown hook declared on the view.
 */
package com.evdatec.ui.subscriptionmap;

import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;
import com.evdatec.model.subscription.SubscriptionCarPark;

import app.mvp.BaseDialogView;

import java.util.List;

public interface SubscriptionMapListView extends BaseDialogView {
    /**
     * Car parks near the user's location.
     */
    void appendListItems(List<SubscriptionCarPark> places);

    void hideList();

    void onFinalDestroy();

    void setListItems(List<SubscriptionCarPark> places);

    void showListCarPark(SubscriptionCarPark carPark);

    void showListItems(List<AutocompletePrediction> places);

    /**
     * Opens the subscription flow at the given address.
     */
    void showListPosition(String url);

    void showListSuggestions(List<SubscriptionCarPark> suggestions);

    void showPlace(Place place);
}
