package com.evdatec.ui.map

import android.app.Activity
import android.location.Location
import android.os.Handler
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.Place
import com.evdatec.R
import com.evdatec.domain.model.carparkdata.CarPark
import com.evdatec.domain.model.event.Event
import com.evdatec.domain.model.reservation.ParkingTime
import com.evdatec.manager.LocationTracker
import com.evdatec.model.carparkdata.CarParkClusterItem
import com.evdatec.model.mapper.CarParkDataMapper
import com.evdatec.ui.filter.ParkingFeature
import app.links.LocalizedUrlBuilder
import sections.SectionType
import java.util.Timer
import java.util.TimerTask

class MapPresenter4 constructor(view: MapView, model: MapPresenter, private val gpsLocationManager: LocationTracker, private val mapMode: MapMode) : MapPresenter2(view, model), SearchView {
    enum class SearchMode {
        MODE_SEARCH_LOCATIONS,
        MODE_SEARCH_EVENTS,
    }

    private var mapBounds: LatLngBounds? = null

    private var searchTimer = Timer()

    private var locationRequested = false

    private var hasEvents = false

    private var searchQuery: CharSequence? = null

    private var nearbySearch = false

    private var predictionSelected = false

    private var parkingTime: ParkingTime? = null

    private var searchMode: SearchMode = SearchMode.MODE_SEARCH_LOCATIONS

    private val markerItems = m.a<b5.c, s8.b>()

    private var carParks: List<CarPark> = ArrayList()

    init {
        // Starts inactive, so location-dependent prompts apply until the first fix arrives.
        gpsLocationManager.setActive(false)
    }

    private val locationListener = LocationTracker.LocationListener {
        onLocationUpdate(gpsLocationManager.lastLocation, gpsLocationManager.isActive)
    }

    override fun onParkingTimeChanged(time: ParkingTime?, text: CharSequence?) {
        parkingTime = time
        if (time != null) {
            showParkingTime(time)
        }

        // With no text and event results already present, the current list is filtered locally.
        // Otherwise a new event search runs, which resets hasEvents until results arrive.
        if (text.isNullOrEmpty() && hasEvents) {
            filterCarParks(time)
        } else {
            searchEventsByText(text, time)
        }
    }

    fun onLocationUpdate(location: Location?, present: Boolean) {
        // The marker is moved only while the tracker reports no location of its own, so repeated
        // updates do not reposition it.
        if (!present && location != null) {
            updateLocation(location)
        }

        mapView?.showSelectionMode()
        mapView?.hideMapControls()

        requestLocationOnce()
    }

    override fun showCarParks(carParks: List<CarPark>) {
        mapView?.showCarParks(carParks)
    }

    override fun showCarParkResults(events: List<Event>) {
        if (events.isEmpty()) {
            mapView?.clearSelection()
        } else {
            // Enables local filtering in onParkingTimeChanged until the next text search.
            hasEvents = true

            mapView?.showCarParkMarkers(events)
        }
    }

    override fun hideSearchProgress() {
        mapView?.clearMap()
    }

    override fun showSearchProgress() {
        mapView?.showZoomControls()
        mapView?.showRoute()
    }

    override fun showFilterOptions(filter: ParkingFeature) {
        mapView?.showFilter(filter)
    }

    override fun showFilteredResults(carParks: List<CarPark>) {
        mapView?.showFilteredResults(carParks)
    }

    override fun clearResults() {
        mapView?.showRouteDetail()
    }

    override fun showRecentSearches(events: List<Event>) {
        if (events.isEmpty()) {
            mapView?.showRouteDetail()
        } else {
            mapView?.showFilteredCarParks(events)
        }
    }

    override fun showPredictions(googleSearchResults: List<AutocompletePrediction>) {
        mapView?.setCarParks(googleSearchResults)
    }

    override fun showPlace(place: Place) {
        val viewport = place.viewport
        val latLng = place.latLng
        // The camera moves only when the place has both a viewport and a point. Navigation is
        // shown either way.
        if (viewport != null && latLng != null) {
            val searchBounds = MapBounds.ensureMinimumBounds(viewport, latLng, MapBounds.maxDistance)
            mapView?.fitBounds(searchBounds)
            mapView?.moveToLocation(latLng)
        }

        mapView?.showNavigation()
    }

    override fun showEmpty() {
        mapView?.clearMap()
        mapView?.setDistance(R.string.location_error)
    }

    override fun showLocationUnavailable() {
        mapView?.clearMap()
        showLocationError()
    }

    override fun onRetryLoad() {
        mapView?.setSearchBar()
        lifecycle.hideLoading()
    }

    override fun showSuggestions(carParks: List<CarPark>) {
        mapView?.showSearchResults(carParks)
    }

    override fun setQuery(errorMessage: String) {
        mapView?.clearMap()
        mapView?.showAddress(errorMessage)
    }

    override fun onFilterApplied(filter: ParkingFeature) {
        if (lifecycle.applyFilter(filter)) {
            showFilterCount(lifecycle.filters.size)
        }

        lifecycle.onMapReady()
    }

    override fun showHistory(carParks: List<CarPark>) {
        mapView?.showPredictions(carParks)
    }

    override fun onSearchRequested() {
        gpsLocationManager.restart()
    }

    override fun onCarParkSelected(carPark: CarPark) {
        val url = carPark.externalSeasonTicketUrl
        if (url != null) {
            mapView?.showSearchQuery(url)
        }
    }

    override fun openSeasonTicketUrl(externalSeasonTicketUrl: String) {
        mapView?.showSearchQuery(externalSeasonTicketUrl)
    }

    override fun onMyQrClicked() {
        mapView?.showRoute()
    }

    override fun onScanTicketClicked() {
        mapView?.showPermissionRationale()
    }

    override fun onClusterClicked(cluster: s8.a<s8.b>?) {
        if (cluster != null) {
            // build() throws if no point was included, so this relies on the cluster holding at
            // least one item. The camera then fits every item position.
            val latLng = LatLngBounds.builder()
            cluster.c().forEach { latLng.include(it.position) }
            val boundsObj = latLng.build()
            mapView?.moveCamera(boundsObj)
        }
    }

    override fun onClusterItemClicked(item: s8.b?) {
        if (item != null) {
            mapView?.requestCarParks(item.position, item)
        }
    }

    override fun onMarkerInfoClicked(
            marker: b5.c?,
            item: s8.b?
    ) {
        if (marker != null && item != null) {
            // A later click on the same marker replaces its stored item.
            markerItems[marker] = item
        }
    }

    override fun onEventSelected(event: Event) {
        mapView?.showParkingTime()

        lifecycle.onEvent(event)
        lifecycle.onStop()
    }

    override fun onMarkerSelected(clusterItem: s8.b) {
        // Only CarPark and CarParkClusterItem are handled. Any other cluster item type is ignored.
        when (clusterItem) {
            is CarPark -> {
                lifecycle.openCarPark(clusterItem)
                mapView?.selectCarPark(clusterItem)
            }
            is CarParkClusterItem -> {
                val carPark = CarParkClusterItem.mapFromCarParkClusterItem(clusterItem)

                lifecycle.openCarPark(carPark)
                mapView?.selectCarPark(carPark)
            }
        }
    }

    override fun onCarParkDetailsRequested(park: CarPark?) {
        if (park != null) {
            mapView?.selectCarPark(park)
        }
    }

    override fun onMyLocationClicked() {
        lifecycle.showLoading()
    }

    override fun onPredictionSelected(prediction: AutocompletePrediction?) {
        if (prediction == null) {
            return
        }

        mapView?.setSearchText(prediction.getFullText(null))
        lifecycle.selectPrediction(prediction)
        predictionSelected = true
    }

    override fun onCarParkNavigationRequested(park: CarPark?, sectionType: SectionType) {
        if (park != null) {
            onCarParkBookingRequested(park)

            lifecycle.onResultSelected(sectionType)
        }
    }

    override fun onSearchQueryChanged(query: CharSequence?, fromMarker: Boolean) {
        // New text invalidates any earlier prediction choice, so reloadMap will search it again.
        predictionSelected = false

        searchQuery = query
        nearbySearch = fromMarker

        submitSearch()
    }

    override fun onClusterItemDeselected(clusterItem: s8.b) {
        if (clusterItem is CarPark) {
            showCarParkDetails(clusterItem)
        } else if (clusterItem is CarParkClusterItem) {
            val carParkItem = CarParkClusterItem.mapFromCarParkClusterItem(clusterItem)
            showCarParkDetails(carParkItem)
        }
    }

    override fun onCarParkFavoriteToggled(item: CarPark?) {
        if (item != null) {
            val clusterItem = CarParkDataMapper.fromCarParkToClusterItem.map(item)

            mapView?.let {
                it.showNavigation()
                it.requestCarParks(clusterItem.position, clusterItem)
            }
        }
    }

    override fun onCameraBoundsChanged(mapBoundsWithPadding: LatLngBounds) {
        // Kept so reloadMap can reload the last visible area.
        mapBounds = mapBoundsWithPadding
        loadCarParksInBounds(mapBoundsWithPadding)
    }

    override fun onCarParkBookingRequested(carPark: CarPark) {
        lifecycle.onCarParkDetail(carPark)
    }

    override fun onFilterClicked() {
        mapView?.showPlaceholder()
    }

    override fun onCarParkInfoRequested(carPark: CarPark) {
        onCarParkBookingRequested(carPark)

        lifecycle.onStart2()
    }

    override fun onCurrentLocationRequested() {
        mapView?.showNavigation()
        mapView?.showCurrentPosition()
    }

    override fun onInitialize() {
        if (carParks.isNotEmpty()) {
            filterCarParks(parkingTime)
        } else {
            mapView?.clearSelection()
        }
    }

    override fun showKeyboard() {
        mapView?.showDetailPanel()
        mapView?.clearMap()
    }

    override fun onLoadingStateChanged(isLoading: Boolean, isError: Boolean) {
        gpsLocationManager.setListener(locationListener)

        // The listener is re-registered on every state change. A fix younger than
        // FRESH_LOCATION_AGE_MILLIS is shown at once, but only while the tracker is still
        // inactive.
        if (isLocationFresh() && !gpsLocationManager.isActive) {
            updateLocation(gpsLocationManager.lastLocation)
        } else if (isLoading && isError) {
            mapView?.showFilterScreen()
        } else {
            delayLocationCheck(isError)
        }
    }

    override fun onSearchCleared() {
        submitSearch()
    }

    override fun onMapLoaded() {
        showLocationError()
    }

    override fun hideKeyboard() {
        mapView?.showMap()
        mapView?.clearMap()
    }

    override fun showLocations(locations: List<CarPark>) {
        // Kept for onInitialize and local filtering by parking time.
        carParks = locations
        mapView?.let {
            it.showCarParkList(locations)
        }
    }

    override fun reloadMap() {
        lifecycle.reset()
        lifecycle.reload()
        locationRequested = false

        mapBounds?.let { loadCarParksInBounds(it) }

        // A search is repeated only for typed text. After a prediction is chosen, the query text
        // is not searched again. onSearchQueryChanged clears the prediction flag.
        if (!predictionSelected && !searchQuery.isNullOrEmpty()) {
            searchByMode(searchQuery, nearbySearch)
        }
    }

    override fun onMapRefreshRequested() {
        mapView?.hideBottomSheet()
        lifecycle.hideLoading()
    }

    override fun onSearchOpened() {
        mapView?.showAddressInput()
    }

    override fun onTrafficVisibilityChanged(visible: Boolean) {
        if (visible) {
            // Visible switches to location search and hidden to event search. submitSearch and
            // searchByMode branch on this mode.
            searchMode = SearchMode.MODE_SEARCH_LOCATIONS
            mapView?.showLocationError()

            if (lifecycle.isSearching) {
                mapView?.showListView()
            }

            lifecycle.onMapIdle()
        } else {
            searchMode = SearchMode.MODE_SEARCH_EVENTS

            mapView?.showMapMarkers()
            mapView?.hideKeyboard()

            lifecycle.onResume2()
        }
    }

    override fun showCarPark(carPark: CarPark) {
        // Only bookable mode opens the car park. Other modes close it and close the view.
        if (mapMode == MapMode.BOOKABLE_MODE) {
            lifecycle.openCarPark(carPark)
            lifecycle.onCarParkSelected(carPark)

            mapView?.showParkingTime()
        } else {
            lifecycle.closeCarPark(carPark)

            mapView?.showPermissionDenied()
            mapView?.close()
        }
    }

    override fun resume() {
        super.resume()

        gpsLocationManager.setListener(locationListener)

        loadNearbyCarParks()
    }

    override fun start() {
        super.start()

        if (lifecycle.shouldShowHint()) {
            mapView?.showHint()
        }

        // The list view and filter badge are restored only in location mode while a search is
        // active.
        if (searchMode == SearchMode.MODE_SEARCH_LOCATIONS && lifecycle.isSearching) {
            mapView?.showListView()

            val filters = lifecycle.filters
            showFilterCount(filters.size)
            mapView?.showActiveFilters(filters)
        }
    }

    override fun onPlaceIdSelected(placeId: String?) {
        val urlBuilder = LocalizedUrlBuilder(placeId, lifecycle.searchQuery)
        mapView?.showSearchQuery(urlBuilder.getUrl())
    }

    override fun close() {
        mapView?.showCallButton()
    }

    override fun pause() {
        super.pause()

        // The tracker stops while paused. resume re-registers the listener and reloads from the
        // last fix.
        gpsLocationManager.stop()
    }

    private fun showFilterCount(count: Int) {
        // A count of zero shows the no-results state instead of a badge.
        if (count > 0) {
            mapView?.setSelectedTab(count)
        } else {
            mapView?.showNoResults()
        }
    }

    private fun submitSearch() {
        mapView?.showLoading()

        // A blank query shows the current mode's default results immediately with no debounce. Any
        // other text goes through the delayed search.
        if (searchQuery.isNullOrBlank()) {
            if (searchMode == SearchMode.MODE_SEARCH_LOCATIONS) {
                showLocationSearchResults()
            } else {
                showEventSearchResults()
            }
        } else {
            scheduleSearch(searchQuery, nearbySearch)
        }
    }

    private fun delayLocationCheck(withQr: Boolean) {
        if (withQr) {
            mapView?.showFilterScreen()
        }

        // Handler() binds to the calling thread's Looper. After LOCATION_DELAY (1400 ms) the
        // prompt shows only if no location has made the tracker active in the meantime.
        Handler().postDelayed(
                { showLocationStatus(withQr) },
                LOCATION_DELAY
        )
    }

    private fun showLocationStatus(qr: Boolean) {
        if (!gpsLocationManager.isActive) {
            if (qr) {
                mapView?.setMapPadding(R.string.enable_location)
            } else {
                mapView?.setMapPadding(R.string.enable_location_permission)
            }
        }
    }

    private fun searchByMode(text: CharSequence?, withQr: Boolean) {
        if (searchMode == SearchMode.MODE_SEARCH_LOCATIONS) {
            searchLocations(text, withQr)
        } else {
            searchEventsByText(text, parkingTime)
        }
    }

    private fun showLocationError() {
        mapView?.setDistance(R.string.location_disabled)
    }

    private fun scheduleSearch(text: CharSequence?, withQr: Boolean) {
        mapView?.showAddressInput()

        mapView?.setMarkerCount(0)

        // Restart the delay on every change so only the last input triggers a search
        searchTimer.cancel()

        // A cancelled java.util.Timer cannot schedule again, so each keystroke needs a fresh
        // Timer. It is stored so the next change can cancel it, which leaves a one-second
        // debounce: only input followed by 1000 ms of quiet reaches searchByMode.
        val newTimer = Timer()
        newTimer.schedule(object : TimerTask() {
            // This runs on the timer's background thread, so the search is posted to the UI
            // thread. If mapView is not an Activity, the pending search is dropped.
            override fun run() {
                if (mapView is Activity) {
                    val activity = mapView as Activity
                    activity.runOnUiThread { searchByMode(text, withQr) }
                }
            }
        }, 1000L)
        searchTimer = newTimer
    }

    private fun searchLocations(text: CharSequence?, withQr: Boolean) {
        mapView?.showEmptyMessage()

        lifecycle.setSearchQuery(text.toString())
        lifecycle.searchInBounds(text.toString(), buildSearchBounds(withQr))
    }

    private fun searchEventsByText(query: CharSequence?, time: ParkingTime?) {
        hasEvents = false

        mapView?.showCurrentLocation()

        lifecycle.searchWithTime(query.toString(), time)
    }

    private fun showParkingTime(time: ParkingTime) {
        mapView?.showDuration(time)
    }

    private fun buildSearchBounds(withQr: Boolean): LatLngBounds? {
        var bounds: LatLngBounds? = null
        if (withQr) {
            val lastKnownLocationData = gpsLocationManager.lastLocation
            if (lastKnownLocationData != null) {
                // Nearby searches are limited to DEFAULT_SEARCH_BOUNDS around the last fix.
                // Without a fix, or when not nearby, null bounds are passed on.
                bounds = MapBounds.boundsAroundLocation(
                        lastKnownLocationData,
                        DEFAULT_SEARCH_BOUNDS
                )
            }
        }

        return bounds
    }

    private fun updateLocation(locationData: Location?) {
        if (locationData != null) {
            // Marking the tracker active suppresses the delayed location prompt and the fresh-fix
            // shortcut in onLoadingStateChanged.
            gpsLocationManager.setActive(true)

            val position = MapBounds.toLatLng(locationData)

            mapView?.showLocationMarker(position)
        }
    }

    private fun loadCarParksInBounds(bounds: LatLngBounds) {
        requestLocationOnce()

        lifecycle.onBoundsChanged(bounds)
    }

    private fun filterCarParks(time: ParkingTime?) {
        mapView?.showCurrentLocation()

        lifecycle.filterCarParks(carParks, time)
    }

    private fun isLocationFresh(): Boolean {
        // 600000 ms is 10 minutes. An older fix or no fix counts as stale.
        return (gpsLocationManager.lastLocation != null) &&
                (gpsLocationManager.isFixRecent(FRESH_LOCATION_AGE_MILLIS))
    }

    private fun loadNearbyCarParks() {
        val lastLocation = gpsLocationManager.lastLocation

        // Without a last fix, the list is cleared rather than left showing stale results.
        if (lastLocation != null) {
            lifecycle.onLocationReceived(lastLocation)
        } else {
            mapView?.showCarParkList(emptyList())
        }
    }

    private fun showLocationSearchResults() {
        lifecycle.loadCarParks()

        mapView?.showNavigation()
        mapView?.setMarkerCount(8)
        mapView?.showNoLocation()
    }

    private fun showEventSearchResults() {
        lifecycle.refreshCarParks()

        mapView?.setMarkerCount(8)
        mapView?.showRouteDetail()
    }

    private fun requestLocationOnce() {
        if (!locationRequested) {
            // The flag is set before loading, so bounds changes and location updates trigger at
            // most one nearby load. reloadMap clears it to allow another.
            locationRequested = true

            loadNearbyCarParks()
        }
    }

    private fun showCarParkDetails(carParkData: CarPark) {
        mapView?.showCarParkDetail(carParkData)
    }

    companion object {
        private const val LOCATION_DELAY = 1400L

        private const val FRESH_LOCATION_AGE_MILLIS = 600000L

        private const val DEFAULT_SEARCH_BOUNDS = 2000.0
    }
}
