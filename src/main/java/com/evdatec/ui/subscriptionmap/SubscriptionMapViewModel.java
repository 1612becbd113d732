/*
 * Abstract handler that the map screen calls for user and map events: selecting and deselecting a
 * car park, changing the SectionType filter, receiving a device Location along with the current
 * list size, camera bound changes, a chosen autocomplete prediction, refresh, and search text
 * either alone or limited to bounds.
 */
package com.evdatec.ui.subscriptionmap;

import android.location.Location;

import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.evdatec.model.subscription.SubscriptionCarPark;

import section.SectionType;
import app.mvp.LifecycleHandler;

public abstract class SubscriptionMapViewModel extends LifecycleHandler {
    public abstract void onCarParkDeselected(SubscriptionCarPark carPark);

    public abstract void onCarParkSelected(SubscriptionCarPark carPark);

    public abstract void onFilterChanged(SectionType filter);

    public abstract void onLocationReceived(Location userLocation, int listSize);

    public abstract void onMapBoundsChanged(LatLngBounds bounds);

    public abstract void onPredictionSelected(AutocompletePrediction prediction);

    public abstract void onRefreshClicked();

    public abstract void onSearchInBounds(String query, LatLngBounds bounds);

    public abstract void onSearchQueryChanged(String query);
}
