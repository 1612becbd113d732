/*
 * Fetches car parks from a search client by radius, by query or by id, and parses each JSON reply
 * into CarPark objects with the app's shared Gson. Each list request gets an increasing id, and
 * its callback waits in a map until the reply comes. Success goes through deliver and failure
 * through an inline removal; both remove the entry before calling it, so clearCallbacks silences
 * any reply still in flight. A single fetch by id skips that map and calls its callback directly.
 */
package com.evdatec.ui.map.manager;

import com.google.gson.JsonObject;
import com.evdatec.Indigo;
import com.evdatec.domain.model.carparkdata.CarPark;
import com.evdatec.domain.model.carparkdata.LatitudeLongitude;
import com.evdatec.ui.filter.ParkingFeature;

import app.remote.CarParkSearchClient;
import com.evdatec.data.services.old.base.ServiceCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

public class CarParkManager {

    private final CarParkSearchClient client;
    /**
     * Holds only list-search callbacks that are still waiting; fetchCarPark never adds to it.
     */
    private final HashMap<Integer, CarParkListCallback> callbacks;
    /**
     * It is pre-incremented before use, so the first id is 2; ids only need to differ per request.
     */
    private int requestCounter = 1;

    public CarParkManager(String apiPath) {
        callbacks = new HashMap<>();
        client = new CarParkSearchClient(apiPath, "https://search.parking.example/");
    }

    /**
     * Replies to requests issued before this call then find no entry and are dropped, on success
     * and on failure alike.
     */
    public void clearCallbacks() {
        callbacks.clear();
    }

    public void fetchCarParks(String query, LatitudeLongitude coordinates, Double radiusKm, String lang, List<ParkingFeature> filters, CarParkListCallback callback) {
        // The callback is registered before the client is called, so even a reply that comes back
        // at once finds its entry.
        var requestId = ++requestCounter;
        callbacks.put(requestId, callback);
        Double lat = null;
        Double lng = null;

        // Null coordinates leave lat and lng null, which is what fetchCarParksByQuery passes.
        if (coordinates != null) {
            lat = coordinates.getLatitude();
            lng = coordinates.getLongitude();
        }

        // filters must not be null; an empty list gives an empty parameter list. For example, [WC,
        // OPEN_24_7] becomes ["location.services.toilets", "location.isOpen247"].
        var filterParameters = filters.stream().map(ParkingFeature::getParameter).collect(Collectors.toList());

        client.searchInRadius(query, lat, lng, radiusKm, lang, filterParameters, new ServiceCallback() {
            @Override
            public void onSuccess(String response) {
                var carParks = new ArrayList<CarPark>();
                // The reply must be a JSON object whose content field is an array; each element is
                // parsed into one CarPark, in order.
                var jsonResponse = Indigo.getAppDependencies().getGson().fromJson(response, JsonObject.class);
                var content = jsonResponse.get("content").getAsJsonArray();
                var gson = Indigo.getAppDependencies().getGson();

                for (var i = 0; i < content.size(); ++i) {
                    var contentItem = content.get(i);
                    var carPark = gson.fromJson(contentItem.getAsJsonObject(), CarPark.class);
                    carParks.add(carPark);
                }

                // deliver checks that the id is still registered, so results for a cleared request
                // go nowhere.
                deliver(carParks, requestId);
            }

            @Override
            public void onFailure() {
                // remove makes each failure one-shot per request id, like a success.
                var registered = callbacks.remove(requestId);

                if (registered != null) {
                    registered.onFailure();
                }
            }
        });
    }

    /**
     * Removing before calling means a callback runs at most once, and one dropped by
     * clearCallbacks is never called.
     */
    private void deliver(List<CarPark> carParks, int requestId) {
        var callback = callbacks.remove(requestId);

        if (callback != null) {
            callback.onSuccess(carParks);
        }
    }

    public void fetchCarParksByQuery(String query, String lang, List<ParkingFeature> filters, CarParkListCallback callback) {
        // Passes null coordinates and a radius of -1 km, so the client receives null lat and lng.
        fetchCarParks(query, null, -1D, lang, filters, callback);
    }

    /**
     * Nothing is registered here, so clearCallbacks does not stop this reply, and callback must be
     * non-null when a reply arrives.
     */
    public void fetchCarPark(String carParkId, String lang, CarParkCallback callback) {
        client.fetchCarPark(carParkId, lang, new ServiceCallback() {
            @Override
            public void onSuccess(String response) {
                var gson = Indigo.getAppDependencies().getGson();

                // Parses the whole body as one CarPark, not as a content array.
                callback.onSuccess(gson.fromJson(response, CarPark.class));
            }

            @Override
            public void onFailure() {
                callback.onFailure();
            }
        });
    }

    /**
     * The callback for list searches, held in callbacks until the first success or failure.
     */
    public interface CarParkListCallback {
        void onSuccess(List<CarPark> carParks);
        void onFailure();
    }

    /**
     * The callback for a single car park; fetchCarPark calls it directly.
     */
    public interface CarParkCallback {
        void onSuccess(CarPark carPark);
        void onFailure();
    }

}
