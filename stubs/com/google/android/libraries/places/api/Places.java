// Stand-in for Places SDK's Places: no Google server; the client answers from a small data set of places
// (name, address, position) held here, matching each query word against the start of a word of the name
// or address, places inside the location bias first, five at most.
package com.google.android.libraries.places.api;

import android.content.Context;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.RectangularBounds;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.PlacesClient;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public final class Places {

    private static final int MAX_PREDICTIONS = 5;
    private static final int NOT_FOUND = 9012;

    private static final List<Place> PLACES = new ArrayList<>();
    private static String apiKey;

    static {
        addPlace("trafalgar-square", "Trafalgar Square", "Trafalgar Sq, London WC2N 5DN, UK", 51.5080, -0.1281);
        addPlace("kings-cross", "King's Cross Station", "Euston Rd, London N1 9AL, UK", 51.5320, -0.1233);
        addPlace("paddington", "Paddington Station", "Praed St, London W2 1HU, UK", 51.5154, -0.1755);
        addPlace("london-bridge", "London Bridge Station", "Tooley St, London SE1 9SP, UK", 51.5050, -0.0865);
        addPlace("tower-of-london", "Tower of London", "Tower Hill, London EC3N 4AB, UK", 51.5081, -0.0759);
        addPlace("the-o2", "The O2", "Peninsula Square, London SE10 0DX, UK", 51.5030, 0.0032);
        addPlace("wembley", "Wembley Stadium", "Wembley, London HA9 0WS, UK", 51.5560, -0.2796);
        addPlace("heathrow", "Heathrow Airport", "Longford, Hounslow TW6, UK", 51.4700, -0.4543);
    }

    private Places() {
    }

    public static void initialize(Context context, String apiKey) {
        // Any key, even null, is accepted and never sent anywhere; a null key only leaves
        // isInitialized false, while the Places SDK throws on a null key.
        Places.apiKey = apiKey;
    }

    public static boolean isInitialized() {
        return apiKey != null;
    }

    public static PlacesClient createClient(Context context) {
        if (!isInitialized()) {
            throw new IllegalStateException("Places must be initialized first.");
        }
        return new Client();
    }

    /** Stand-in only: adds a place to the data set the client answers from (the start and tests use it). */
    public static synchronized void addPlace(String id, String name, String address, double latitude, double longitude) {
        LatLng position = new LatLng(latitude, longitude);
        LatLngBounds viewport = new LatLngBounds(new LatLng(latitude - 0.005, longitude - 0.008),
                new LatLng(latitude + 0.005, longitude + 0.008));
        PLACES.add(new Place(id, name, address, position, viewport));
    }

    private static String normalize(String text) {
        return Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT);
    }

    private static boolean matches(Place place, String query) {
        List<String> words = Arrays.asList(normalize(place.getName() + " " + place.getAddress()).split("[^\\p{Alnum}]+"));
        String[] wanted = normalize(query).split("[^\\p{Alnum}]+");
        boolean any = false;
        for (String part : wanted) {
            if (part.isEmpty()) {
                continue;
            }
            any = true;
            boolean found = false;
            for (String word : words) {
                if (word.startsWith(part)) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                return false;
            }
        }
        return any;
    }

    private static final class Client implements PlacesClient {

        @Override
        public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(
                FindAutocompletePredictionsRequest request) {
            List<Place> inside = new ArrayList<>();
            List<Place> outside = new ArrayList<>();
            String query = request.getQuery() == null ? "" : request.getQuery();
            synchronized (Places.class) {
                for (Place place : PLACES) {
                    if (!matches(place, query)) {
                        continue;
                    }
                    // Every match inside the bias comes before every match outside it, each group
                    // in data-set order; the real service ranks by its own relevance and treats
                    // the bias as a preference, not a strict split.
                    if (request.getLocationBias() instanceof RectangularBounds
                            && ((RectangularBounds) request.getLocationBias()).contains(place.getLatLng())) {
                        inside.add(place);
                    } else {
                        outside.add(place);
                    }
                }
            }
            inside.addAll(outside);
            List<AutocompletePrediction> predictions = new ArrayList<>();
            for (Place place : inside.subList(0, Math.min(MAX_PREDICTIONS, inside.size()))) {
                predictions.add(new AutocompletePrediction(place.getId(), place.getName(), place.getAddress()));
            }
            return Tasks.forResult(FindAutocompletePredictionsResponse.newInstance(predictions));
        }

        @Override
        public Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request) {
            List<Place.Field> fields = request.getPlaceFields();
            synchronized (Places.class) {
                for (Place place : PLACES) {
                    if (place.getId().equals(request.getPlaceId())) {
                        return Tasks.forResult(FetchPlaceResponse.newInstance(new Place(
                                fields.contains(Place.Field.ID) ? place.getId() : null,
                                fields.contains(Place.Field.NAME) ? place.getName() : null,
                                fields.contains(Place.Field.ADDRESS) ? place.getAddress() : null,
                                fields.contains(Place.Field.LAT_LNG) ? place.getLatLng() : null,
                                fields.contains(Place.Field.VIEWPORT) ? place.getViewport() : null)));
                    }
                }
            }
            return Tasks.forException(new ApiException(NOT_FOUND, "NOT_FOUND: no place with id " + request.getPlaceId()));
        }
    }
}
