/*
 * Runs the map screen by turning view callbacks (camera moves, cluster taps, search input,
 * parking-time and filter changes, lifecycle events) into calls on lifecycle and updates on the
 * nullable mapView. Search text is debounced through a Timer and then sent to location search or
 * event search according to searchMode. Fixes from LocationTracker move the camera and load nearby
 * car parks, and requestLocationOnce allows that load only once until a permission grant resets
 * it. Calls share searchQuery, nearbySearch, predictionSelected, searchPending, carParks and
 * mapBounds. resume re-registers the location listener and replays a pending search, while pause
 * stops tracking and cancels the timer.
 */
package com.evdatec.ui.map

import android.app.Activity
import android.location.Location
import android.os.Handler
import androidx.collection.ArrayMap
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.Place
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterItem
import com.evdatec.R
import com.evdatec.domain.model.carparkdata.CarPark
import com.evdatec.domain.model.event.Event
import com.evdatec.domain.model.reservation.ParkingTime
import com.evdatec.manager.LocationTracker
import com.evdatec.model.carparkdata.CarParkClusterItem
import com.evdatec.model.mapper.CarParkDataMapper
import com.evdatec.ui.filter.ParkingFeature
import app.links.LocalizedUrlBuilder
import section.SectionType
import java.util.Timer
import java.util.TimerTask

/**
 * The tracker is set inactive at construction, and mapMode decides in showCarPark whether picking
 * a car park opens it for booking or closes the screen with a result.
 */
class MapPresenter4 constructor(view: MapView, model: MapPresenter, private val gpsLocationManager: LocationTracker, private val mapMode: MapMode) : MapPresenter2(view, model), SearchView {
    /**
     * Chooses which search submitSearch and searchByMode run; onSearchSwitchChanged sets it, and
     * it starts as location search.
     */
    enum class SearchMode {
        MODE_SEARCH_LOCATIONS,
        MODE_SEARCH_EVENTS,
    }

    /**
     * Last padded camera bounds, kept so onLocationPermissionGranted can reload car parks for the
     * visible area; it stays null until the first camera change.
     */
    private var mapBounds: LatLngBounds? = null

    /**
     * Replaced with a new Timer on every scheduleSearch, because a java.util.Timer cannot schedule
     * tasks once it has been cancelled.
     */
    private var searchTimer = Timer()

    /**
     * True from scheduling until the task runs on the UI thread; pause cancels the timer but
     * leaves this true, so resume schedules the same query again.
     */
    private var searchPending = false

    /**
     * Guards requestLocationOnce so nearby car parks load only once; onLocationPermissionGranted
     * clears it to allow another load.
     */
    private var locationRequested = false

    /**
     * Set when a non-empty event list arrives and cleared when a new event text search starts;
     * onParkingTimeChanged uses it to choose local filtering over a new search.
     */
    private var hasEvents = false

    private var searchQuery: CharSequence? = null

    /**
     * Set from fromMarker in onSearchQueryChanged and passed on as withQr, which makes location
     * searches use bounds around the last fix.
     */
    private var nearbySearch = false

    /**
     * Set when a place prediction is chosen and cleared on any query change, so
     * onLocationPermissionGranted does not re-run the text search over a chosen place.
     */
    private var predictionSelected = false

    private var parkingTime: ParkingTime? = null

    private var searchMode: SearchMode = SearchMode.MODE_SEARCH_LOCATIONS

    private val markerItems = ArrayMap<Marker, ClusterItem>()

    /**
     * Last list passed to showLocations; onSearchFieldTouched filters it again when it is not
     * empty.
     */
    private var carParks: List<CarPark> = ArrayList()

    private val mapView: MapView? get() = view

    init {
        gpsLocationManager.setActive(false)
    }

    /**
     * Ignores any callback arguments and reads the tracker's own last location and active flag.
     */
    private val locationListener = LocationTracker.LocationListener {
        onLocationUpdate(gpsLocationManager.lastLocation, gpsLocationManager.isActive)
    }

    /**
     * With empty text and events already shown, the stored car parks are filtered for the new
     * time; any other case starts an event text search with that time, and a null or empty text is
     * sent as an empty string.
     */
    override fun onParkingTimeChanged(time: ParkingTime?, text: CharSequence?) {
        parkingTime = time
        if (time != null) {
            showParkingTime(time)
        }

        if (text.isNullOrEmpty() && hasEvents) {
            filterCarParks(time)
        } else {
            searchEventsByText(text, time)
        }
    }

    /**
     * The camera moves only when present is false and a location exists; the notice and dialog are
     * hidden in every case, then nearby car parks load once.
     */
    fun onLocationUpdate(location: Location?, present: Boolean) {
        if (!present && location != null) {
            updateLocation(location)
        }

        mapView?.hideLocationNotAvailable()
        mapView?.dismissDialog()

        requestLocationOnce()
    }

    override fun showResults(carParks: List<CarPark>) {
        mapView?.showCarParkFromList(carParks)
    }

    /**
     * An empty result clears selection mode and leaves hasEvents unchanged; a non-empty one marks
     * events as shown.
     */
    override fun showCarParkResults(events: List<Event>) {
        if (events.isEmpty()) {
            mapView?.clearSelectionMode()
        } else {
            hasEvents = true

            mapView?.showEventList(events)
        }
    }

    override fun hideSearchProgress() {
        mapView?.hideLoading()
    }

    override fun showSearchProgress() {
        mapView?.clearClusterItems()
        mapView?.hideKeyboard()
    }

    override fun selectFeature(filter: ParkingFeature) {
        mapView?.removeFilter(filter)
    }

    override fun showFilteredResults(carParks: List<CarPark>) {
        mapView?.showDefaultSearch(carParks)
    }

    override fun clearResults() {
        mapView?.showEventsError()
    }

    override fun showRecentSearches(events: List<Event>) {
        if (events.isEmpty()) {
            mapView?.showEventsError()
        } else {
            mapView?.showEventSearchResults(events)
        }
    }

    override fun showPredictions(googleSearchResults: List<AutocompletePrediction>) {
        mapView?.showPlaceSearchResults(googleSearchResults)
    }

    override fun showPlace(place: Place) {
        // The camera moves only when the place has both a viewport and a coordinate; the viewport
        // is widened by MapBounds.ensureMinimumBounds, and the panel collapses either way.
        val viewport = place.viewport
        val latLng = place.latLng
        if (viewport != null && latLng != null) {
            val searchBounds = MapBounds.ensureMinimumBounds(viewport, latLng, MapBounds.getMaxDistance())
            mapView?.fitViewPort(searchBounds)
            mapView?.moveToLocation(latLng)
        }

        mapView?.collapsePanel()
    }

    override fun showEmpty() {
        mapView?.hideLoading()
        mapView?.showError(R.string.location_error)
    }

    override fun hideEmpty() {
        mapView?.hideLoading()
        showLocationError()
    }

    override fun onFilterButtonClicked() {
        mapView?.showFilterWindow()
        lifecycle.hideLoading()
    }

    override fun showSuggestions(carParks: List<CarPark>) {
        mapView?.showSearchResults(carParks)
    }

    override fun setQuery(errorMessage: String) {
        mapView?.hideLoading()
        mapView?.showErrorText(errorMessage)
    }

    override fun onFilterCleared(filter: ParkingFeature) {
        // The filter count is shown again only when toggleFilter returns true, but onMapReady is
        // called in both cases.
        if (lifecycle.toggleFilter(filter)) {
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

    override fun onSeasonTicketRequested(carPark: CarPark) {
        val url = carPark.externalSeasonTicketUrl
        if (url != null) {
            mapView?.openUrl(url)
        }
    }

    override fun openUrl(externalSeasonTicketUrl: String) {
        mapView?.openUrl(externalSeasonTicketUrl)
    }

    override fun onCameraMoveStarted() {
        mapView?.hideKeyboard()
    }

    override fun onDialogConfirmed() {
        mapView?.openLocationSettings()
    }

    override fun onClusterClicked(cluster: Cluster<ClusterItem>?) {
        if (cluster != null) {
            // Builds the smallest bounds that contain every item position in the cluster, so the
            // camera zooms to show them all.
            val latLng = LatLngBounds.builder()
            cluster.items.forEach { latLng.include(it.position) }
            val boundsObj = latLng.build()
            mapView?.moveCamera(boundsObj)
        }
    }

    override fun onClusterItemClicked(item: ClusterItem?) {
        if (item != null) {
            mapView?.centerOnClusterItem(item.position, item)
        }
    }

    /**
     * Records each marker with its item in markerItems; a call with a null marker or null item is
     * skipped.
     */
    override fun onClusterItemRendered(
            marker: Marker?,
            item: ClusterItem?
    ) {
        if (marker != null && item != null) {
            markerItems[marker] = item
        }
    }

    override fun onEventSelected(event: Event) {
        mapView?.showLoadingIndicator()

        lifecycle.onEvent(event)
        lifecycle.onStop()
    }

    /**
     * Handles only CarPark and CarParkClusterItem; a cluster item is first mapped to a CarPark,
     * and any other item type does nothing.
     */
    override fun onInfoWindowDetailsClicked(clusterItem: ClusterItem) {
        when (clusterItem) {
            is CarPark -> {
                lifecycle.openCarPark(clusterItem)
                mapView?.openCarPark(clusterItem)
            }
            is CarParkClusterItem -> {
                val carPark = CarParkClusterItem.mapFromCarParkClusterItem(clusterItem)

                lifecycle.openCarPark(carPark)
                mapView?.openCarPark(carPark)
            }
        }
    }

    override fun onCarParkDetailsRequested(park: CarPark?) {
        if (park != null) {
            mapView?.openCarPark(park)
        }
    }

    override fun onFiltersUpdated() {
        lifecycle.showLoading()
    }

    /**
     * The full prediction text goes into the search field before the flag is set, so the
     * query-changed path it may trigger still leaves predictionSelected true.
     */
    override fun onPlaceSuggestionSelected(prediction: AutocompletePrediction?) {
        if (prediction == null) {
            return
        }

        mapView?.setSearchText(prediction.getFullText(null))
        lifecycle.onPredictionSelected(prediction)
        predictionSelected = true
    }

    override fun onCarParkNavigationRequested(park: CarPark?, sectionType: SectionType) {
        if (park != null) {
            onCarParkBookingRequested(park)

            lifecycle.onResultSelected(sectionType)
        }
    }

    /**
     * Every change clears predictionSelected and stores the query and its origin, then goes
     * through submitSearch, which may debounce it.
     */
    override fun onSearchQueryChanged(query: CharSequence?, fromMarker: Boolean) {
        predictionSelected = false

        searchQuery = query
        nearbySearch = fromMarker

        submitSearch()
    }

    /**
     * Same type split as onInfoWindowDetailsClicked, but it shows the detail panel instead of
     * opening the car park.
     */
    override fun onClusterItemCentered(clusterItem: ClusterItem) {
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
                it.collapsePanel()
                it.centerOnClusterItem(clusterItem.position, clusterItem)
            }
        }
    }

    /**
     * Stores the bounds for later reloads; loadCarParksInBounds also triggers the one-time nearby
     * load.
     */
    override fun onCameraBoundsChanged(mapBoundsWithPadding: LatLngBounds) {
        mapBounds = mapBoundsWithPadding
        loadCarParksInBounds(mapBoundsWithPadding)
    }

    override fun onCarParkBookingRequested(carPark: CarPark) {
        lifecycle.onCarParkDetail(carPark)
    }

    override fun onDateButtonClicked() {
        mapView?.showCalendar()
    }

    override fun onCarParkInfoRequested(carPark: CarPark) {
        onCarParkBookingRequested(carPark)

        lifecycle.onCarParkSelectedFromMap()
    }

    override fun onMapClicked() {
        mapView?.collapsePanel()
        mapView?.hideCarParkDetail()
    }

    override fun onSearchFieldTouched() {
        // With no stored car parks there is nothing to filter, so the view only leaves selection
        // mode.
        if (carParks.isNotEmpty()) {
            filterCarParks(parkingTime)
        } else {
            mapView?.clearSelectionMode()
        }
    }

    override fun showKeyboard() {
        mapView?.showPurchaseHistory()
        mapView?.hideLoading()
    }

    /**
     * Example: a fix younger than FRESH_LOCATION_AGE_MILLIS with the tracker inactive moves the
     * camera there; otherwise isLoading and isError together show the unavailable notice; any
     * other case waits LOCATION_DELAY and may ask the user to enable location.
     */
    override fun onMapLoaded(isLoading: Boolean, isError: Boolean) {
        gpsLocationManager.setListener(locationListener)

        if (isLocationFresh() && !gpsLocationManager.isActive) {
            updateLocation(gpsLocationManager.lastLocation)
        } else if (isLoading && isError) {
            mapView?.showLocationNotAvailable()
        } else {
            delayLocationCheck(isError)
        }
    }

    override fun onSearchCleared() {
        submitSearch()
    }

    override fun onBrowserNotFound() {
        showLocationError()
    }

    override fun hideKeyboard() {
        mapView?.showMyPurchases()
        mapView?.hideLoading()
    }

    /**
     * Keeps the list so later filtering by parking time works on the same car parks.
     */
    override fun showLocations(locations: List<CarPark>) {
        carParks = locations
        mapView?.let {
            it.showCarParkList(locations)
        }
    }

    /**
     * Clears locationRequested before reloading the last bounds so the nearby load can run again,
     * then repeats a non-empty typed search unless a prediction was picked.
     */
    override fun onLocationPermissionGranted() {
        lifecycle.onBackPressed()
        lifecycle.onCameraMoved()
        locationRequested = false

        mapBounds?.let { loadCarParksInBounds(it) }

        if (!predictionSelected && !searchQuery.isNullOrEmpty()) {
            searchByMode(searchQuery, nearbySearch)
        }
    }

    override fun onMapRefreshRequested() {
        mapView?.removeSearchLocationMarker()
        lifecycle.hideLoading()
    }

    override fun onSearchOpened() {
        mapView?.expandPanel()
    }

    /**
     * true selects location search and shows filter controls only while lifecycle.isSearching;
     * false selects event search and always hides them.
     */
    override fun onSearchSwitchChanged(visible: Boolean) {
        if (visible) {
            searchMode = SearchMode.MODE_SEARCH_LOCATIONS
            mapView?.showCarParkSearchMode()

            if (lifecycle.isSearching) {
                mapView?.showFilterControls()
            }

            lifecycle.onMapIdle()
        } else {
            searchMode = SearchMode.MODE_SEARCH_EVENTS

            mapView?.showEventSearchMode()
            mapView?.hideFilterControls()

            lifecycle.onEventTabSelected()
        }
    }

    override fun showCarPark(carPark: CarPark) {
        // In bookable mode the car park is opened and selected while a loader shows; in other
        // modes it is passed to closeCarPark and the screen closes with an OK result.
        if (mapMode == MapMode.BOOKABLE_MODE) {
            lifecycle.openCarPark(carPark)
            lifecycle.onCarParkSelected(carPark)

            mapView?.showLoadingIndicator()
        } else {
            lifecycle.closeCarPark(carPark)

            mapView?.setResultOk()
            mapView?.close()
        }
    }

    /**
     * The listener is set again because pause stops the tracker; a search cut off by pause is
     * rescheduled only if its query is not blank.
     */
    override fun resume() {
        super.resume()

        gpsLocationManager.setListener(locationListener)

        loadNearbyCarParks()

        if (searchPending && !searchQuery.isNullOrBlank()) {
            scheduleSearch(searchQuery, nearbySearch)
        }
    }

    override fun start() {
        super.start()

        if (lifecycle.isLocationEnabled) {
            mapView?.showSearchSwitch()
        }

        // Filter controls and the count are restored only in location mode while lifecycle reports
        // an active search.
        if (searchMode == SearchMode.MODE_SEARCH_LOCATIONS && lifecycle.isSearching) {
            mapView?.showFilterControls()

            val filters = lifecycle.filters
            showFilterCount(filters.size)
            mapView?.showSelectedFilters(filters)
        }
    }

    override fun onPlaceIdSelected(placeId: String?) {
        val urlBuilder = LocalizedUrlBuilder(placeId, lifecycle.searchQuery)
        mapView?.openUrl(urlBuilder.getUrl())
    }

    override fun close() {
        mapView?.clearSearchText()
    }

    /**
     * Cancelling the timer drops any pending search task, but searchPending stays set for resume.
     */
    override fun pause() {
        super.pause()

        gpsLocationManager.stop()
        searchTimer.cancel()
    }

    /**
     * Example: a count of 3 shows the badge, while 0 resets the filter button.
     */
    private fun showFilterCount(count: Int) {
        if (count > 0) {
            mapView?.showFilterCount(count)
        } else {
            mapView?.resetFilterButton()
        }
    }

    /**
     * A blank query shows the default results for the current mode at once, while text waits for
     * the debounce in scheduleSearch.
     */
    private fun submitSearch() {
        mapView?.showLoading()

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

    /**
     * With withQr true the unavailable notice shows at once; in both cases the status check runs
     * LOCATION_DELAY ms later.
     */
    private fun delayLocationCheck(withQr: Boolean) {
        if (withQr) {
            mapView?.showLocationNotAvailable()
        }

        Handler().postDelayed(
                { showLocationStatus(withQr) },
                LOCATION_DELAY
        )
    }

    /**
     * No dialog appears if a location was applied during the delay; otherwise withQr chooses
     * between the enable-location and the permission message.
     */
    private fun showLocationStatus(qr: Boolean) {
        if (!gpsLocationManager.isActive) {
            if (qr) {
                mapView?.showConfirmationDialog(R.string.enable_location)
            } else {
                mapView?.showConfirmationDialog(R.string.enable_location_permission)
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
        mapView?.showError(R.string.location_disabled)
    }

    /**
     * The query and mode are captured now, and the search runs about 1000 ms after the last call.
     */
    private fun scheduleSearch(text: CharSequence?, withQr: Boolean) {
        mapView?.expandPanel()

        mapView?.setActiveUnitsLabelVisibility(0)

        // Restart the delay on every change so only the last input triggers a search
        searchTimer.cancel()

        val newTimer = Timer()
        newTimer.schedule(object : TimerTask() {
            override fun run() {
                // The task runs on a Timer thread, so the search is posted to the Activity's UI
                // thread; if the view is not an Activity nothing runs and searchPending stays
                // true.
                if (mapView is Activity) {
                    val activity = mapView as Activity
                    activity.runOnUiThread {
                        searchPending = false
                        searchByMode(text, withQr)
                    }
                }
            }
        }, 1000L)
        searchTimer = newTimer
        searchPending = true
    }

    /**
     * The query is stored on lifecycle and then searched within bounds that may be null when no
     * nearby area applies.
     */
    private fun searchLocations(text: CharSequence?, withQr: Boolean) {
        mapView?.showSearchLoading()

        lifecycle.setSearchQuery(text.toString())
        lifecycle.searchInBounds(text.toString(), buildSearchBounds(withQr))
    }

    /**
     * Clears hasEvents so a later parking-time change cannot filter stale results before new
     * events arrive.
     */
    private fun searchEventsByText(query: CharSequence?, time: ParkingTime?) {
        hasEvents = false

        mapView?.clearSelection()

        lifecycle.searchWithTime(query?.toString().orEmpty(), time)
    }

    private fun showParkingTime(time: ParkingTime) {
        mapView?.showDateRange(time)
    }

    /**
     * Example: withQr true with a known last fix gives MapBounds.boundsAroundLocation(fix,
     * 2000.0); withQr false or no fix returns null.
     */
    private fun buildSearchBounds(withQr: Boolean): LatLngBounds? {
        var bounds: LatLngBounds? = null
        if (withQr) {
            val lastKnownLocationData = gpsLocationManager.lastLocation
            if (lastKnownLocationData != null) {
                bounds = MapBounds.boundsAroundLocation(
                        lastKnownLocationData,
                        DEFAULT_SEARCH_BOUNDS
                )
            }
        }

        return bounds
    }

    /**
     * Marks the tracker active, which later stops onMapLoaded from moving the camera again and
     * stops showLocationStatus from showing its dialog.
     */
    private fun updateLocation(locationData: Location?) {
        if (locationData != null) {
            gpsLocationManager.setActive(true)

            val position = MapBounds.toLatLng(locationData)

            mapView?.moveToPosition(position)
        }
    }

    private fun loadCarParksInBounds(bounds: LatLngBounds) {
        requestLocationOnce()

        lifecycle.onBoundsChanged(bounds)
    }

    private fun filterCarParks(time: ParkingTime?) {
        mapView?.clearSelection()

        lifecycle.filterCarParks(carParks, time)
    }

    /**
     * Fresh means a last location exists and isFixRecent accepts an age of 600000 ms, which is ten
     * minutes.
     */
    private fun isLocationFresh(): Boolean {
        return (gpsLocationManager.lastLocation != null) &&
                (gpsLocationManager.isFixRecent(FRESH_LOCATION_AGE_MILLIS))
    }

    /**
     * Without a last location the view gets an empty list instead of waiting for one.
     */
    private fun loadNearbyCarParks() {
        val lastLocation = gpsLocationManager.lastLocation

        if (lastLocation != null) {
            lifecycle.onLocationReceived(lastLocation)
        } else {
            mapView?.showCarParkList(emptyList())
        }
    }

    private fun showLocationSearchResults() {
        lifecycle.loadCarParks()

        mapView?.collapsePanel()
        mapView?.setActiveUnitsLabelVisibility(8)
        mapView?.resetSearchList()
    }

    private fun showEventSearchResults() {
        lifecycle.refreshCarParks()

        mapView?.setActiveUnitsLabelVisibility(8)
        mapView?.showEventsError()
    }

    /**
     * The flag is set before loading, so repeated camera or location callbacks cause only one
     * nearby load.
     */
    private fun requestLocationOnce() {
        if (!locationRequested) {
            locationRequested = true

            loadNearbyCarParks()
        }
    }

    private fun showCarParkDetails(carParkData: CarPark) {
        mapView?.showCarParkDetail(carParkData)
    }

    companion object {
        /**
         * Milliseconds delayLocationCheck waits before it checks whether a location was applied.
         */
        private const val LOCATION_DELAY = 1400L

        private const val FRESH_LOCATION_AGE_MILLIS = 600000L

        private const val DEFAULT_SEARCH_BOUNDS = 2000.0
    }
}
