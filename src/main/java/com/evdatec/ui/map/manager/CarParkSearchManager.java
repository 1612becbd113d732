/*
 * Runs one paged bounding-box search at a time and hands each page of parsed CarPark results to a
 * listener as it arrives. search stores the bounds and starts a request only when no search is
 * running. Each reply's handler then restarts from page 0 if the stored bounds have changed,
 * fetches the next page, or ends the search. The searching flag, the bounds field and the id-keyed
 * listener array are the state these share, and reset clears the flag and the listeners to abandon
 * whatever is running.
 */
package com.evdatec.ui.map.manager;

import android.util.SparseArray;

import app.remote.CarParkSearchClient;

import com.google.android.gms.maps.model.LatLngBounds;
import com.google.gson.JsonObject;
import com.evdatec.Indigo;
import com.evdatec.data.services.old.base.ServiceCallback;
import com.evdatec.domain.model.carparkdata.CarPark;
import com.evdatec.ui.filter.ParkingFeature;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class CarParkSearchManager {

    private final CarParkSearchClient client;
    /**
     * A search counts as live while its id is present here; continueSearch and onFailure check
     * this before acting.
     */
    private final SparseArray<SearchResultListener> pendingCallbacks;
    /**
     * The latest bounds given to search. They are updated even while a search runs, which is how
     * that search notices a map move.
     */
    private LatLngBounds bounds;
    /**
     * It is pre-incremented, so the first request id is 1.
     */
    private int requestCounter = 0;
    /**
     * While true, search only stores new bounds and starts nothing. It turns false when a search
     * completes, when a live search fails, or on reset.
     */
    private boolean searching = false;

    public CarParkSearchManager(String apiPath) {
        pendingCallbacks = new SparseArray<>();
        client = new CarParkSearchClient(apiPath, "https://search.parking.example/");
    }

    private void fetchCarParks(int page, String query, List<ParkingFeature> filters, int requestId) {
        searching = true;
        // Bounds this page was requested for; if they change meanwhile the search restarts
        var requestBounds = bounds;
        // requestBounds is whatever search last stored, so a null bounds argument fails here.
        var southwest = requestBounds.southwest;
        var northeast = requestBounds.northeast;
        var filterParameters = filters.stream().map(ParkingFeature::getParameter).collect(Collectors.toList());

        client.searchInBox(southwest.latitude, southwest.longitude, northeast.latitude, northeast.longitude, page, query, filterParameters, new ServiceCallback() {
            @Override
            public void onSuccess(String response) {
                var carParks = new ArrayList<CarPark>();
                var gson = Indigo.getAppDependencies().getGson();
                var jsonResponse = gson.fromJson(response, JsonObject.class);
                // last marks the final page; both last and content must be in the reply.
                var last = jsonResponse.get("last").getAsBoolean();
                var content = jsonResponse.get("content").getAsJsonArray();

                for (var i = 0; i < content.size(); ++i) {
                    var contentItem = content.get(i);
                    var carPark = gson.fromJson(contentItem.getAsJsonObject(), CarPark.class);
                    carParks.add(carPark);
                }

                // A listener dropped by reset gets nothing, even though the page was still
                // fetched.
                var callback = pendingCallbacks.get(requestId);

                if (callback != null) {
                    // Results arrive page by page, so onResults can fire up to ten times for one
                    // search and then again after each restart.
                    callback.onResults(carParks);
                }

                continueSearch(page, query, last);
            }

            private void continueSearch(int page, String query, boolean last) {
                // A reset has dropped this search, so it stops here and leaves the flag alone.
                if (pendingCallbacks.indexOfKey(requestId) < 0) {
                    return;
                }
                // LatLngBounds compares by value, so a new but equal bounds object does not expire
                // the request.
                var isExpired = !requestBounds.equals(CarParkSearchManager.this.bounds);

                if (isExpired) {
                    // Example: a search for B1 is fetching page 3 when the map moves and
                    // search(B2, ...) only stores B2. When page 3 comes back, B1 no longer equals
                    // B2, so page 0 is fetched for B2 with the same id and listener.
                    fetchCarParks(0, query, filters, requestId);
                } else if (page < 9 && !last) {
                    // At most ten pages are loaded per search
                    fetchCarParks(page + 1, query, filters, requestId);
                } else {
                    // This is the only place where a finished search releases the flag and its
                    // listener.
                    searching = false;
                    pendingCallbacks.remove(requestId);
                }
            }

            @Override
            public void onFailure() {
                // A failure from a search that reset has dropped is ignored, so it cannot clear
                // the flag of a search started after that reset; the listener entry stays in
                // place.
                if (pendingCallbacks.indexOfKey(requestId) >= 0) {
                    searching = false;
                }
            }
        });
    }

    /**
     * The next search then starts at once with a new id, and replies still in flight for old ids
     * do nothing.
     */
    public void reset() {
        searching = false;
        pendingCallbacks.clear();
    }

    public void search(LatLngBounds bounds, String query, List<ParkingFeature> filters, SearchResultListener callback) {
        // The bounds are stored before the check, so a running search picks them up at its next
        // reply.
        this.bounds = bounds;

        // While a search runs, a new call neither registers its listener nor applies its query and
        // filters; only the bounds take effect, and the running search restarts with its original
        // query, filters and listener.
        if (!searching) {
            var requestId = ++requestCounter;

            pendingCallbacks.put(requestId, callback);
            fetchCarParks(0, query, filters, requestId);
        }
    }

    public interface SearchResultListener {
        void onResults(List<CarPark> carParks);
    }
}
