/*
 * Wraps a Places client for map search: searchAutocomplete posts each query onto a lazily started
 * background thread, which builds a prediction request biased to optional map bounds, and
 * fetchPlaceDetails loads ID, name, viewport and coordinates for a chosen prediction. Results and
 * failures come back through the two callback interfaces, with failures logged first. cancelSearch
 * drops queued queries and stops the thread, and the next search starts a fresh one.
 */
package com.evdatec.ui.map.manager

import android.os.Handler
import android.os.HandlerThread
import app.logging.Logger
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.model.RectangularBounds
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.PlacesClient

class GooglePlacesSearchManager(
    private val apiClient: PlacesClient,
) {

    interface PredictionCallback {
        fun onPredictions(predictions: List<AutocompletePrediction>?)
        fun onFailure()
    }

    interface PlaceFetchCallback {
        fun onPlaceFetched(place: Place)
        fun onFailure()
    }

    companion object {
        private val TAG = GooglePlacesSearchManager::class.java.name
    }

    private var handler: Handler? = null
    /**
     * Created once in init and attached to every autocomplete request for the lifetime of this
     * instance.
     */
    private var sessionToken: AutocompleteSessionToken? = null

    init {
        if (sessionToken == null) {
            sessionToken = AutocompleteSessionToken.newInstance()
        }
    }

    private fun runAutocompleteQuery(listener: PredictionCallback, charSequence: CharSequence, bounds: LatLngBounds?) {
        Logger.forest.debug("Starting autocomplete query for: $charSequence")

        // Null bounds build no rectangle, so the request goes out with a null location bias.
        val googleLatLongBounds = bounds?.let {
            RectangularBounds.newInstance(it.southwest, it.northeast)
        }

        val request = FindAutocompletePredictionsRequest.builder()
            .setLocationBias(googleLatLongBounds)
            .setSessionToken(sessionToken)
            .setQuery(charSequence.toString())
            .build()

        // Task listeners added without an executor run on the main thread, so callbacks reach the
        // UI thread even though the request is issued from the worker thread.
        apiClient.findAutocompletePredictions(request)
            .addOnSuccessListener { response -> listener.onPredictions(response.autocompletePredictions) }
            .addOnFailureListener { reportPredictionFailure(listener, it) }
    }

    private fun reportPredictionFailure(listener: PredictionCallback, task: Exception) {
        Logger.forest.warn("Error getting autocomplete prediction API call: ${task.message}")
        listener.onFailure()
    }

    private fun ensureHandlerThread() {
        if (handler == null) {
            val googlePlacesThread = HandlerThread("GooglePlacesSearchManagerThread")
            googlePlacesThread.start()
            handler = Handler(googlePlacesThread.looper)
        }
    }

    fun fetchPlaceDetails(place: AutocompletePrediction, listener: PlaceFetchCallback) {
        // Fetch additional data for the place by its ID.
        val placeFields = listOf(Place.Field.ID, Place.Field.NAME, Place.Field.VIEWPORT, Place.Field.LAT_LNG)

        val fetchPlaceRequest = FetchPlaceRequest.builder(place.placeId, placeFields)
            .build()

        // Failures go through reportPlaceFailure, which logs the message before calling onFailure,
        // so the listener receives no exception details.
        apiClient.fetchPlace(fetchPlaceRequest)
            .addOnSuccessListener { result -> listener.onPlaceFetched(result.place) }
            .addOnFailureListener { reportPlaceFailure(listener, it) }
    }

    private fun reportPlaceFailure(listener: PlaceFetchCallback, task: Exception) {
        Logger.forest.warn("Error fetch a place: ${task.message}")
        listener.onFailure()
    }

    fun searchAutocomplete(query: String, bounds: LatLngBounds?, listener: PredictionCallback) {
        ensureHandlerThread()
        // Only building and issuing the request runs on the worker thread; the network call itself
        // completes asynchronously through the returned Task.
        handler?.post {
            runAutocompleteQuery(listener, query, bounds)
        }
    }

    /**
     * Removes queries posted but not yet run and quits the looper; requests already handed to the
     * client are not cancelled, so their callbacks may still arrive. Clearing handler makes the
     * next searchAutocomplete start a new thread.
     */
    fun cancelSearch() {
        handler?.removeCallbacksAndMessages(null)
        handler?.looper?.quit()
        handler = null
    }

}
