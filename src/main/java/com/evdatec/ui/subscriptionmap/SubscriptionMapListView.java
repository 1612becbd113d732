package com.evdatec.ui.subscriptionmap;

import com.google.android.libraries.places.api.model.Place;
import com.evdatec.model.subscription.SubscriptionCarPark;

import app.mvp.BaseDialogView;

import java.util.List;

public interface SubscriptionMapListView extends BaseDialogView {
    /**
     * appendListItems, setListItems and showListItems all take a raw List, so the item type is
     * unchecked.
     */
    void appendListItems(List places);

    void hideList();

    void onFinalDestroy();

    void setListItems(List places);

    void showListCarPark(SubscriptionCarPark carPark);

    void showListItems(List places);

    void showListPosition(int position);

    void showListSuggestions(List suggestions);

    void showPlace(Place place);
}
