/*
 * Drives a subscription car park map screen: it turns view events into model calls and turns model
 * callbacks into view updates. Location comes from the location tracker. A listener registered in
 * resume and updateActionButtons leads to onLocationUpdated, which can mark the tracker active and
 * centre the map, while the initialized flag limits the first camera move to one run until a
 * search is cleared. Search text is stored, debounced on a java.util.Timer and then run on the UI
 * thread, optionally limited to bounds around the last known location. Car park lists from the
 * model are posted to the Main dispatcher before they reach the view.
 */
package com.evdatec.ui.subscriptionmap

import android.app.Activity
import android.location.Location
import android.os.Handler
import android.os.Looper
import androidx.collection.ArrayMap
import app.config.SubscriptionConfig
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.Place
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterItem
import com.evdatec.R
import com.evdatec.domain.model.featureflag.FeatureFlag
import com.evdatec.domain.model.reservation.ParkingTime
import section.SectionType
import featureflag.FeatureFlagController
import com.evdatec.manager.LocationTracker
import com.evdatec.model.subscription.SubscriptionCarPark
import com.evdatec.ui.map.MapBounds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Timer
import java.util.TimerTask

class SubscriptionMapPresenter2(
    view: SubscriptionMapView,
    model: SubscriptionMapViewModel,
    private val gpsLocationManager: LocationTracker,
    private val appConfig: SubscriptionConfig,
    private val featureFlagController: FeatureFlagController
) : SubscriptionMapPresenter(view, model), SubscriptionMapListView {

    /**
     * Guards the first camera move; onSearchCleared resets it so initializeOnce can move the
     * camera again.
     */
    private var initialized = false
    private var mapBounds: LatLngBounds? = null
    private var searchQuery: CharSequence? = null
    /**
     * Holds the useLocation value of the latest query so handleQuery can pass it on to
     * scheduleSearch.
     */
    private var queryFlag = false
    private var predictionSelected = false
    private var selectedCarPark: SubscriptionCarPark? = null
    private val markerItems = ArrayMap<Marker, ClusterItem>()
    /**
     * Replaced on every scheduleSearch because a java.util.Timer cannot schedule new tasks once it
     * has been cancelled.
     */
    private var timer: Timer = Timer()

    /**
     * Kept in a field so the same listener instance is handed to setListener on every resume and
     * on every updateActionButtons call.
     */
    private val locationListener = LocationTracker.LocationListener {
        onLocationChanged(it)
    }

    init {
        // The tracker starts inactive; updateLocation sets it active once a location has been
        // shown, and showLocationMessage and onLocationUpdated both check that state.
        gpsLocationManager.setActive(false)
    }

    private fun initializeOnce() {
        if (!initialized) {
            initialized = true
            moveCameraToLocation()
        }
    }

    /**
     * When delayError is true the markers are cleared at once; 1400 ms later a message appears
     * only if the tracker is still inactive, and delayError chooses the retry-update text over the
     * enable-location text.
     */
    private fun showErrorAfterDelay(delayError: Boolean) {
        if (delayError) {
            view?.clearMarkers()
        }
        Handler(Looper.getMainLooper()).postDelayed({ showLocationMessage(delayError) }, 1400)
    }

    private fun showLocationMessage(isRetry: Boolean) {
        if (!gpsLocationManager.isActive()) {
            if (isRetry) {
                view?.showSelectedIndex(R.string.subscription_map_retry_update_location)
            } else {
                view?.showSelectedIndex(R.string.subscription_map_retry_enable_location)
            }
        }
    }

    /**
     * A null location changes nothing; a non-null one marks the tracker active, so later location
     * callbacks and delayed messages skip their work.
     */
    private fun updateLocation(location: Location?) {
        location?.let {
            gpsLocationManager.setActive(true)
            view?.showLocation(MapBounds.toLatLng(it))
        }
    }

    private fun setUpProxySearch() {
        if (featureFlagController.isEnabled(FeatureFlag.SUBSCRIPTION_FLOW_SALESFORCE_PROXY)) {
            view?.hidePlacesAutocomplete()
            view?.showProxySearch()
        }
    }

    // True when a last location exists and it is no older than ten minutes
    private fun hasRecentLocation(): Boolean {
        return gpsLocationManager.getLastLocation() != null && gpsLocationManager.isFixRecent(10 * 60 * 1000L)
    }

    /**
     * With the proxy feature flag on, the query also goes to the model's query-change handler. The
     * bounded search always runs, with null bounds when location is unused or unknown.
     */
    private fun performSearch(sequence: CharSequence, useLocation: Boolean) {
        if (featureFlagController.isEnabled(FeatureFlag.SUBSCRIPTION_FLOW_SALESFORCE_PROXY)) {
            view?.showPermissionDenied()
            model.onSearchQueryChanged(sequence.toString())
        }

        view?.showRefreshButton()
        view?.showSearchBar()
        model.onSearchInBounds(sequence.toString(), buildNearbyBounds(useLocation))
    }

    private fun showCarParkInfo(park: SubscriptionCarPark) {
        view?.showCarParkInfo(park)
    }

    private fun showError() {
        this.view?.showCarParkCount(R.string.subscription_info_carpark_count)
    }

    // Debounces typing: the search runs one second after the last query change
    private fun scheduleSearch(query: CharSequence, useLocation: Boolean) {
        view?.showListView()
        view?.showZoomLevel(0)
        timer.cancel()
        timer = Timer()
        timer.schedule(object : TimerTask() {
            override fun run() {
                (view as? Activity)?.runOnUiThread { performSearch(query, useLocation) }
            }
        }, 1000L)
    }

    /**
     * Returns null when useLocation is false or no last location exists; otherwise it asks
     * MapBounds for a box around that location, passing 2000.0.
     */
    private fun buildNearbyBounds(useLocation: Boolean): LatLngBounds? {
        val lastLocation = if (!useLocation) null else gpsLocationManager.getLastLocation()
        return lastLocation?.let {
            MapBounds.boundsAroundLocation(it, 2000.0)
        }
    }

    /**
     * Does nothing until the tracker has a last location; otherwise it shows the retry control and
     * passes the location to the model with 25.
     */
    private fun moveCameraToLocation() {
        gpsLocationManager.getLastLocation()?.let {
            view?.showRetry()
            model.onLocationReceived(it, 25)
        }
    }

    /**
     * The first bounds change also triggers the one-time camera move, so the view's camera report
     * can take the place of a location fix.
     */
    private fun moveToBounds(bounds: LatLngBounds) {
        initializeOnce()
        model.onMapBoundsChanged(bounds)
    }

    private fun handleQuery() {
        view?.hideProgress()
        val query = searchQuery
        // A null or whitespace-only query such as "   " hides the markers and resets the zoom
        // level instead of starting a search.
        if (query == null || query.isBlank()) {
            hideResults()
        } else {
            scheduleSearch(query, queryFlag)
        }
    }

    private fun hideResults() {
        view?.hideMarkers()
        view?.showZoomLevel(8)
    }

    private fun onLocationChanged(location: Location?) {
        // The location passed in is ignored; the tracker's last location and active state are read
        // again instead.
        onLocationUpdated(gpsLocationManager.getLastLocation(), gpsLocationManager.isActive())
    }

    /**
     * A location is applied only while the tracker is inactive, so after the first one the list is
     * hidden and the current location is shown without the map being recentred.
     */
    fun onLocationUpdated(location: Location?, isActive: Boolean) {
        if (!isActive && location != null) {
            updateLocation(location)
        }
        view?.hideListView()
        view?.showCurrentLocation()
        initializeOnce()
    }

    override fun showListItems(googleSearchResults: List<AutocompletePrediction>) {
        view?.showCarParks(googleSearchResults)
    }

    override fun showCluster(cluster: Cluster<ClusterItem>?) {
        cluster?.let {
            // The bounds grow to fit every item in the cluster before the camera is set to them.
            val builder = LatLngBounds.builder()
            it.items.forEach { item ->
                builder.include(item.position)
            }
            view?.setCameraBounds(builder.build())
        }
    }

    override fun showClusterItem(clusterItem: ClusterItem?) {
        clusterItem?.position?.let {
            view?.showMarkerWithIcon(it, clusterItem)
        }
    }

    override fun updateMarker(marker: Marker?, clusterItem: ClusterItem?) {
        // Both values must be non-null; putting an existing marker again replaces its item.
        if (marker != null && clusterItem != null) {
            markerItems.put(marker, clusterItem)
        }
    }

    override fun clearSelection() {
        showError()
    }

    override fun showPlace(place: Place) {
        val bounds = place.viewport
        // Zooms only when the place has both a viewport and a coordinate; the viewport is passed
        // through MapBounds.ensureMinimumBounds with MapBounds.getMaxDistance(). The markers are
        // hidden in either case.
        if (bounds != null && place.latLng != null) {
            view?.zoomToBounds(MapBounds.ensureMinimumBounds(bounds, place.latLng!!, MapBounds.getMaxDistance()))
            view?.hideProgress()
            view?.showUserLocation(place.latLng!!)
        }
        view?.hideMarkers()
    }

    override fun hideBottomSheet() {
        view?.showSearchResults()
    }

    override fun onPlaceSelected(prediction: AutocompletePrediction?) {
        if (prediction == null) {
            return
        }
        // Null is passed as the highlight style, so the full prediction text goes in unstyled.
        view?.setSearchText(prediction.getFullText(null))
        model.onPredictionSelected(prediction)
        predictionSelected = true
    }

    override fun onMapReady() {
        view?.showNoResults()
    }

    override fun selectClusterItem(clusterItem: ClusterItem) {
        if (clusterItem is SubscriptionCarPark) {
            model.onCarParkSelected(clusterItem)
            view?.showCarParkMarker(clusterItem)
        }
    }

    override fun showCarParkDetails(park: SubscriptionCarPark?) {
        if (park != null) {
            view?.showCarParkMarker(park)
        }
    }

    override fun showListCarPark(subscriptionCarPark: SubscriptionCarPark) {
        model.onRefreshClicked()
        model.onCarParkSelected(subscriptionCarPark)
        view?.showMapView()
        // Remembered so that updateParkingTime can show the parking time for this car park later.
        selectedCarPark = subscriptionCarPark
        view?.showLocationPermission()
    }

    override fun onDetailsClosed() {
        gpsLocationManager.restart()
    }

    override fun onFinalDestroy() {
        view?.showProgress()
        showError()
    }

    override fun onBookingClicked() {
        view?.hideMarkers()
        view?.showLoadError()
    }

    override fun showListPosition(url: String) {
        view?.showMarkerCount(url)
    }

    override fun updateActionButtons(hasResults: Boolean, delayError: Boolean) {
        gpsLocationManager.setListener(locationListener)
        // Three cases: a fix no older than ten minutes while the tracker is inactive is applied
        // directly; results together with delayError only clear the markers; anything else leads
        // to the delayed message. Example: no recent fix, hasResults true and delayError false
        // gives showErrorAfterDelay(false), which shows the enable-location text after 1400 ms.
        if (hasRecentLocation() && !gpsLocationManager.isActive()) {
            updateLocation(gpsLocationManager.getLastLocation())
        } else if (hasResults && delayError) {
            view?.clearMarkers()
        } else {
            showErrorAfterDelay(delayError)
        }
    }

    override fun onFavouriteToggled(subscriptionCarPark: SubscriptionCarPark) {
        onCarParkSelected(subscriptionCarPark)
    }

    override fun onShareClicked(subscriptionCarPark: SubscriptionCarPark) {
        onCarParkSelected(subscriptionCarPark)
    }

    override fun onLocationPermissionGranted() {
        view?.hideUserLocation()
    }

    override fun showListSuggestions(carParks: List<SubscriptionCarPark>) {
        // The model may call back off the main thread, so each list is posted to the Main
        // dispatcher in a new scope.
        CoroutineScope(Dispatchers.Main).launch {
            view?.showSuggestions(carParks)
        }
    }

    override fun hideList() {
        CoroutineScope(Dispatchers.Main).launch {
            view?.showSuggestions(emptyList())
        }
    }

    override fun pause() {
        super.pause()
        // Stops location updates while paused; resume registers the listener again.
        gpsLocationManager.stop()
    }

    override fun destroy() {
        // Cancels any pending debounced search before the base class is torn down.
        timer.cancel()
        super.destroy()
    }

    override fun setListItems(carParks: List<SubscriptionCarPark>) {
        CoroutineScope(Dispatchers.Main).launch {
            view?.setMarkers(carParks)
        }
    }

    override fun resume() {
        // The listener is registered before the camera move and the proxy search setup run.
        super.resume()
        gpsLocationManager.setListener(locationListener)
        moveCameraToLocation()
        setUpProxySearch()
    }

    override fun appendListItems(carParks: List<SubscriptionCarPark>) {
        CoroutineScope(Dispatchers.Main).launch {
            view?.showFilters(carParks)
        }
    }

    override fun onClusterItemTapped(clusterItem: ClusterItem) {
        if (clusterItem is SubscriptionCarPark) {
            showCarParkInfo(clusterItem)
        }
    }

    override fun onCarParkSelected(subscriptionCarPark: SubscriptionCarPark) {
        // Favourite, share and route actions all come here and call the model's deselect method.
        model.onCarParkDeselected(subscriptionCarPark)
    }

    override fun showRouteTo(park: SubscriptionCarPark?, sectionType: SectionType) {
        if (park != null) {
            onCarParkSelected(park)
            model.onFilterChanged(sectionType)
        }
    }

    override fun updateParkingTime(time: ParkingTime?, z: Boolean) {
        // The time is shown only when z is true, the time is non-null and a car park was stored by
        // showListCarPark; otherwise the stored car park is cleared. Progress is shown either way.
        if (!z || time == null || selectedCarPark == null) {
            selectedCarPark = null
        } else {
            view?.showParkingTime(time, selectedCarPark!!)
        }
        view?.showProgress()
    }

    override fun refreshCarParks() {
        view?.showListView()
    }

    override fun showSearchQuery(query: CharSequence?, useLocation: Boolean) {
        // The query and its flag are stored first because handleQuery reads them from the fields.
        predictionSelected = false
        searchQuery = query
        queryFlag = useLocation
        handleQuery()
    }

    override fun onSearchCleared() {
        initialized = false
        initializeOnce()
    }

    override fun moveCameraToBounds(mapBoundsWithPadding: LatLngBounds) {
        mapBounds = mapBoundsWithPadding
        moveToBounds(mapBoundsWithPadding)
    }

    override fun showLoading() {
        view?.hideUserLocation()
    }

    override fun hideLoading() {
        view?.close()
    }

    override fun onMapLoaded() {
        view?.showMapLoading()
    }

    companion object {
    }
}
