/*
 * Shows a Google map of clustered car park markers under a sliding search panel. User input goes
 * to the presenter: typing, list rows, markers, clusters, filter chips, map taps and camera moves.
 * The presenter drives the screen back through the view methods. onCreate builds the views and
 * asks for the map asynchronously. Only onMapReady stores the GoogleMap and installs the map
 * listeners and cluster manager, so map calls made earlier are skipped by null-safe access. The
 * one list view swaps between the car park adapter and the event adapter as the search mode
 * changes, and results from the calendar, car park and filter screens come back through
 * onActivityResult.
 */
package com.evdatec.ui.map

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.LinearLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import animation.SlideAnimator
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.net.PlacesClient
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterItem
import com.google.maps.android.clustering.ClusterManager
import com.evdatec.Indigo
import com.evdatec.R
import com.evdatec.adapter.CalendarAdapter
import com.evdatec.adapter.EventAdapter2
import com.evdatec.adapter.SearchAdapter
import com.evdatec.core.extensions.getDimensionSize
import com.evdatec.core.extensions.isVisible
import com.evdatec.core.extensions.letIfBothNotNull
import com.evdatec.core.extensions.setGone
import com.evdatec.core.extensions.setVisible
import com.evdatec.designsystem.view.IndigoSwitch
import com.evdatec.designsystem.view.button.FilterChipButton
import com.evdatec.domain.model.carparkdata.CarPark
import com.evdatec.domain.model.event.Event
import com.evdatec.domain.model.reservation.ParkingTime
import com.evdatec.model.mapper.CarParkDataMapper
import com.evdatec.ui.base.BaseActivity
import com.evdatec.ui.carpark.CarParkActivity
import com.evdatec.ui.filter.FilterActivity
import com.evdatec.ui.filter.ParkingFeature
import com.evdatec.ui.map.manager.GooglePlacesSearchManager
import com.evdatec.ui.map.view.MapInfoWindow
import com.evdatec.ui.mypurchase.MyPurchaseActivity
import com.evdatec.ui.reservation.calendar.CalendarActivity
import com.sothree.slidinguppanel.SlidingUpPanelLayout
import databinding.ActivityMapBinding
import ticket.format.DateRangeFormatter
import section.SectionType
import timber.log.Timber
import app.util2.AndroidUtils
import kotlin.math.max

/**
 * Acts as the presenter's view and as the listener for map, camera, connection and cluster
 * callbacks, so every callback ends in a presenter call.
 */
class MapActivity : BaseActivity<MapPresenter2>(), MapView,
    OnMapReadyCallback,
    GoogleMap.OnMapClickListener,
    OnConnectionFailedListener,
    GoogleMap.OnCameraMoveStartedListener,
    GoogleMap.OnCameraMoveListener,
    GoogleMap.OnMapLoadedCallback,
    ClusterManager.OnClusterClickListener<ClusterItem>,
    ClusterManager.OnClusterItemClickListener<ClusterItem> {

    /**
     * With LazyThreadSafetyMode.NONE the binding is built without locking on first access, the
     * setContentView call in onCreate, so it must only be read from the main thread.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityMapBinding.inflate(layoutInflater) }
    /**
     * Assigned by initPlaces, which createPresenter calls before it builds
     * GooglePlacesSearchManager with this client.
     */
    private lateinit var placesClient: PlacesClient
    /**
     * Set in onMapReady. moveToLocation reads it only inside a googleMap?.addMarker call, whose
     * argument is not evaluated while the map is null, so it is never read unset.
     */
    private lateinit var searchLocationMarkerIcon: BitmapDescriptor
    /**
     * Null until onMapReady, so cluster calls made earlier do nothing.
     */
    private var clusterManager: ClusterManager<ClusterItem>? = null
    private var carParkAdapter: SearchAdapter? = null
    private var eventAdapter: EventAdapter2? = null
    /**
     * Holds only the confirmation dialog, so showConfirmationDialog can avoid stacking copies and
     * dismissDialog can close it.
     */
    private var dialog: Dialog? = null
    private var googleMap: GoogleMap? = null
    /**
     * The single search-location pin; moveToLocation removes the old one before adding a new one.
     */
    private var searchLocationMarker: Marker? = null

    /**
     * Forwards each text change with the current permission state. Android also fires this for
     * programmatic setText, so clearSearchText and setSearchText reach the presenter too.
     */
    private val searchTextWatcher = object : TextWatcher {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            mapPresenter.onSearchQueryChanged(s, hasLocationPermission())
        }

        override fun afterTextChanged(p0: Editable?) = Unit
        override fun beforeTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) =
            Unit
    }

    /**
     * Routes list-row actions to the presenter. The info click toggles favourite state, and
     * clearing the search shows the location-error dialog without involving the presenter.
     */
    private val carParkItemListener = object : SearchAdapter.SearchListener {

        override fun onSearchCleared() {
            showInfoDialog()
        }

        override fun onCarParkSelected(carPark: CarPark) {
            mapPresenter.onCarParkDetailsRequested(carPark)
        }

        override fun onCarParkInfoClicked(carPark: CarPark) {
            mapPresenter.onCarParkFavoriteToggled(carPark)
        }

        override fun onPlaceSelected(location: AutocompletePrediction) {
            mapPresenter.onPlaceSuggestionSelected(location)
        }

        override fun onCarParkSectionAction(carPark: CarPark, type: SectionType) {
            mapPresenter.onCarParkNavigationRequested(carPark, type)
        }
    }

    /**
     * Used only while the event adapter is attached in event search mode.
     */
    private val eventItemListener = object : EventAdapter2.OnEventSelectedListener {
        override fun onEventSelected(event: Event) {
            mapPresenter.onEventSelected(event)
        }
    }

    /**
     * Created on first access.
     */
    private val mapPresenter get() = getPresenter()

    /**
     * The chip's tag is the filter name, which removeFilter uses to find it again. Its height
     * matches the filter row, and it has margin_1x on the left and right only. Clearing it tells
     * the presenter which filter was dropped.
     */
    private fun createFilterChip(filter: ParkingFeature): FilterChipButton {
        val filterChip = FilterChipButton(this).apply {
            hasClear = true
            setSelectedText(getString(filter.title))
            tag = filter.name
            layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT
            ).apply {
                setMargins(getDimensionSize(R.dimen.margin_1x).toInt(), 0, getDimensionSize(R.dimen.margin_1x).toInt(), 0)
            }
            onClearListener = {
                mapPresenter.onFilterCleared(filter)
            }
        }

        return filterChip
    }

    /**
     * Turning on the my-location layer throws SecurityException without a location grant, so the
     * failure is only logged and the map keeps working.
     */
    private fun initLocationUpdates() {
        try {
            googleMap?.isMyLocationEnabled = true
        } catch (e: SecurityException) {
            Timber.d("Exception when accessing location: %s", e.message)
        }
    }

    /**
     * True when either permission is granted; a user who allows only approximate location still
     * counts.
     */
    private fun hasLocationPermission(): Boolean {
        return (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED)
    }

    /**
     * The list is registered as the panel's scrollable view, so drags inside it scroll the list
     * until it reaches the top instead of moving the panel.
     */
    private fun setupSlidingPanel() = with(binding) {
        slidingLayout.setScrollableView(lv)
        // Anchor at one third, about 0.333, of the panel's travel.
        slidingLayout.anchorPoint = 1f / 3
        slidingLayout.setClipPanel(true)
        slidingLayout.panelState = SlidingUpPanelLayout.PanelState.COLLAPSED
    }

    /**
     * The Places SDK must be initialised with the key before createClient is called.
     */
    private fun initPlaces() {
        Places.initialize(applicationContext, getString(R.string.google_maps_api_key))
        placesClient = Places.createClient(this)
    }

    private fun setupInfoWindow() {
        binding.itemInfoWindow.setInfoWindowListener(object : MapInfoWindow.InfoWindowListener {
            override fun onSeasonTicketRequested(carPark: CarPark) {
                mapPresenter.onSeasonTicketRequested(carPark)
            }

            override fun onBookClicked(carPark: CarPark) {
                mapPresenter.onCarParkInfoRequested(carPark)
            }

            override fun onOpngoPathClicked(placeId: String?) {
                mapPresenter.onPlaceIdSelected(placeId)
            }

            override fun onDetailsClicked(carPark: CarPark) {
                // The presenter expects a cluster item here, so the car park goes through the same
                // mapper used for markers.
                mapPresenter.onInfoWindowDetailsClicked(CarParkDataMapper.fromCarParkToClusterItem.map(carPark))
            }
        })
    }

    private fun setupMapFragment() {
        // The cast throws if the layout lacks a SupportMapFragment with this id. getMapAsync later
        // calls onMapReady.
        val mapFragment = supportFragmentManager
                .findFragmentById(R.id.map) as SupportMapFragment
        mapFragment.getMapAsync(this)
    }

    private fun setupListeners() = with(binding) {
        addressEditText.addTextChangedListener(searchTextWatcher)
        // performClick keeps accessibility click handling. Returning false lets the EditText still
        // take focus and place the cursor.
        addressEditText.setOnTouchListener { v, _ ->
            v.performClick()
            mapPresenter.onSearchFieldTouched()
            false
        }
        activeUnitsLabel.setOnClickListener {
            mapPresenter.onSearchRequested()
        }
        // The first action opens the date picker; the second sends a null parking time along with
        // the current search text.
        buttonSelectDate.setActions({
            mapPresenter.onDateButtonClicked()
        }, {
            mapPresenter.onParkingTimeChanged(null, addressEditText.text)
        })
        buttonSelectFilter.onClickListener = {
            mapPresenter.onFilterButtonClicked()
        }
    }

    private fun setupList() = with(binding) {
        // Hides the keyboard when the list is touched; returning false keeps normal scrolling and
        // clicks.
        lv.setOnTouchListener { v, _ ->
            v.performClick()
            hideKeyboard()
            false
        }
        // Car park mode is the default. The event adapter is created here but attached only by
        // showEventSearchMode.
        carParkAdapter = SearchAdapter(this@MapActivity, carParkItemListener,
            getMapModeFromIntent(intent)
        )
        eventAdapter = EventAdapter2(this@MapActivity, eventItemListener)
        lv.adapter = carParkAdapter
        lv.onItemClickListener = carParkAdapter
    }

    private fun requestLocationPermission() {
        // Asks for both permissions at once. The answer comes back in onRequestPermissionsResult
        // under LOCATION_PERMISSION_REQUEST_CODE.
        ActivityCompat.requestPermissions(
            this,
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
            LOCATION_PERMISSION_REQUEST_CODE
        )
    }

    private fun setupSearchSwitch() {
        binding.searchSwitch.listener = object : IndigoSwitch.OnCheckedChangeListener {
            override fun onCheckedChanged(isChecked: Boolean) {
                mapPresenter.onSearchSwitchChanged(isChecked)
            }
        }
    }

    private fun handleCalendarResult(data: Intent?) {
        // A parking time is forwarded only when the result holds one, but the refresh below runs
        // either way.
        CalendarActivity.getParkingTimeFromIntent(data)?.let {
            mapPresenter.onParkingTimeChanged(it, binding.addressEditText.text)
        }
        mapPresenter.onMapRefreshRequested()
    }

    private fun handleCarParkResult(data: Intent?) {
        // Booking is requested only when the returned intent carries a car park.
        CarParkActivity.getCarParkFromIntent(data)?.let {
            mapPresenter.onCarParkBookingRequested(it)
        }
    }

    private fun handleFilterResult() {
        // The presenter learns the new filters before the refresh, so the refresh uses them.
        mapPresenter.onFiltersUpdated()
        mapPresenter.onMapRefreshRequested()
    }

    private fun onSearchFocusChanged() {
        // Called when event mode starts: an unfocused field clears the search, a focused one opens
        // it.
        if (!binding.addressEditText.hasFocus()) {
            mapPresenter.onSearchCleared()
        } else {
            mapPresenter.onSearchOpened()
        }
    }

    private fun setupClusterManager() {
        // Needs googleMap, so it is only called from onMapReady.
        val manager = ClusterManager<ClusterItem>(this, googleMap)
        clusterManager = manager
        // The renderer reports each rendered item back to the presenter through
        // onClusterItemRendered.
        manager.renderer = MapClusterRenderer(googleMap, clusterManager, this, getMapModeFromIntent(
            intent
        ), mapPresenter::onClusterItemRendered)
        manager.setOnClusterClickListener(this)
        manager.setOnClusterItemClickListener(this)
        // The manager gets camera-idle events so it re-clusters when the camera stops. It also
        // receives marker taps and routes them to onClusterClick or onClusterItemClick.
        googleMap?.let { map ->
            map.setOnCameraIdleListener(clusterManager)
            map.setOnMarkerClickListener(clusterManager)
        }
    }

    private fun setupMapSettings() {
        // Each line is a no-op while the map is null; in practice this runs from onMapReady.
        googleMap?.setOnMapClickListener(this)
        googleMap?.setOnCameraMoveStartedListener(this)
        googleMap?.setOnCameraMoveListener(this)
        googleMap?.uiSettings?.isCompassEnabled = true
        googleMap?.setOnMapLoadedCallback(this)
    }

    private fun showEvents(events: List<Event>) {
        eventAdapter?.hideLoading()
        eventAdapter?.showEvents(events)
    }

    private fun showPlacePredictions(googleSearchResults: List<AutocompletePrediction>) {
        carParkAdapter?.setResultsLoading(false)
        carParkAdapter?.setPlacePredictions(googleSearchResults)
    }

    private fun showEventsResults(eventList: List<Event>) {
        eventAdapter?.hideLoading()
        eventAdapter?.showSearchResults(eventList)
    }

    /**
     * Builds a new dialog each time and does not store it in dialog, so dismissDialog cannot close
     * it.
     */
    private fun showInfoDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setView(layoutInflater.inflate(R.layout.dialog_location_error, null))
        builder.create().show()
    }

    override fun onMapLoaded() {
        // Sends both the device-wide location setting and the app permission, since either can be
        // off on its own.
        mapPresenter.onMapLoaded(AndroidUtils.isLocationEnabled(this), hasLocationPermission())
    }

    override fun setActiveUnitsLabelVisibility(visibility: Int) {
        binding.activeUnitsLabel.visibility = visibility
    }

    override fun showCalendar() {
        startActivityForResult(
            CalendarActivity.createSelectionIntent(this, CalendarAdapter.CalendarSelectionType.INTERVAL),
            REQUEST_CALENDAR
        )
    }

    override fun showFilterWindow() {
        startActivityForResult(FilterActivity.createIntent(this), REQUEST_FILTER)
    }

    override fun clearSelection() {
        eventAdapter?.reset()
        eventAdapter?.showLoading()
    }

    override fun resetFilterButton() {
        binding.buttonSelectFilter.resetToText()
    }

    override fun showPredictions(predictions: List<CarPark>) {
        // Hides the results header that showSearchLoading turned on.
        carParkAdapter?.setCarParkResults(predictions)
        carParkAdapter?.setResultsHeaderVisible(false)
    }

    override fun clearSearchText() = with(binding) {
        // Passes through searchTextWatcher, so the presenter sees an empty query.
        addressEditText.setText("")
    }

    override fun showLoadingIndicator() {
        binding.modalLoadingView.setVisible()
    }

    override fun setSearchText(text: CharSequence?) = with(binding) {
        // Moves the cursor to the end. A null text empties the field and skips the selection.
        addressEditText.setText(text)
        if (text != null) {
            addressEditText.setSelection(text.length)
        }
    }

    override fun hideFilterControls() = with(binding) {
        buttonSelectFilter.setGone()
        filtersScroll.setGone()
    }

    override fun showSearchResults(favouriteCarParks: List<CarPark>) {
        carParkAdapter?.setFavouriteCarParks(favouriteCarParks)
    }

    override fun showCarParkList(carParks: List<CarPark>) {
        carParkAdapter?.setNearbyCarParks(carParks)
    }

    override fun hideLoading() {
        binding.modalLoadingView.setGone()
    }

    override fun removeFilter(filter: ParkingFeature) {
        // Nothing happens, and the presenter is not called, when no chip carries this filter's
        // name, for example after it has already been removed.
        val button = binding.defaultFilters.findViewWithTag<FilterChipButton>(filter.name)
        if (button != null) {
            binding.defaultFilters.removeView(button)
            mapPresenter.onFiltersUpdated()
        }
    }

    override fun clearSelectionMode() {
        eventAdapter?.resetEventSection()
        eventAdapter?.hideLoading()
    }

    /**
     * Locks the panel fully expanded with touch off so it cannot be dragged, and shows the date
     * button. It then syncs the presenter with the field's focus.
     */
    override fun showEventSearchMode() = with(binding) {
        addressEditText.setHint(R.string.common_search_by_name)
        lv.adapter = eventAdapter
        lv.onItemClickListener = eventAdapter
        slidingLayout.panelState = SlidingUpPanelLayout.PanelState.EXPANDED
        slidingLayout.isTouchEnabled = false
        slidingPanelArrow.setGone()
        buttonSelectDate.setVisible()
        onSearchFocusChanged()
    }

    override fun showCarParkDetail(carPark: CarPark) = with(binding) {
        itemInfoWindow.setVisible()
        itemInfoWindow.bindCarPark(carPark, getMapModeFromIntent(intent))
    }

    /**
     * Stores the map and the pin icon first, so later view calls can use them. Location is enabled
     * now if allowed, otherwise permission is requested.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        this.googleMap = googleMap
        searchLocationMarkerIcon = BitmapDescriptorFactory.fromResource(R.drawable.ic_place_point)

        if (hasLocationPermission()) {
            initLocationUpdates()
        } else {
            requestLocationPermission()
        }
        setupMapSettings()
        setupClusterManager()
    }

    /**
     * Uses 150 px padding on every side. The size-less newLatLngBounds throws if the map has not
     * been laid out yet, which the catch absorbs.
     */
    override fun moveCamera(latLngBounds: LatLngBounds) {
        try {
            val padding = 150
            val update = CameraUpdateFactory.newLatLngBounds(latLngBounds, padding)
            googleMap?.animateCamera(update)
        } catch (s: Exception) {
            s.printStackTrace()
        }
    }

    override fun showSearchLoading() {
        carParkAdapter?.showSearchSections()
        carParkAdapter?.setResultsHeaderVisible(true)
        carParkAdapter?.setResultsLoading(true)
        carParkAdapter?.setPlacesHeaderVisible(false)
    }

    /**
     * Zooms to at least 15: from zoom 12 it goes to 15, while at 17 it stays at 17.
     */
    override fun moveToPosition(latLng: LatLng) {
        googleMap?.apply {
            animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, max(15f, cameraPosition.zoom)))
        }
    }

    override fun showSelectedFilters(selectedFilter: List<ParkingFeature>) {
        // Rebuilds the chip row from scratch; an empty list leaves it empty.
        binding.defaultFilters.apply {
            removeAllViews()
            for (filter in selectedFilter) {
                addView(
                    createFilterChip(filter)
                )
            }
        }
    }

    /**
     * Returning true marks the tap as handled, so the map's default marker behaviour does not run.
     */
    override fun onClusterItemClick(item: ClusterItem?): Boolean {
        mapPresenter.onClusterItemClicked(item)
        return true
    }

    /**
     * May be called off the main thread, so adapter updates are posted to it.
     */
    override fun showPlaceSearchResults(googleSearchResults: List<AutocompletePrediction>) {
        runOnUiThread { showPlacePredictions(googleSearchResults) }
    }

    override fun expandPanel() = with(binding) {
        slidingLayout.panelState = SlidingUpPanelLayout.PanelState.EXPANDED
    }

    /**
     * Top padding from map_padding_bottom applies while the animation target is computed, and is
     * reset right after the 1000 ms animation starts. Only a finished animation tells the
     * presenter; a cancelled one does not. The zoom floor is 15, as in moveToPosition.
     */
    override fun centerOnClusterItem(position: LatLng, clusterItem: ClusterItem) {
        googleMap?.let { map ->
            with(MapBounds) { map.setTopPadding(getDimensionSize(R.dimen.map_padding_bottom).toInt()) }
            map.animateCamera(
                CameraUpdateFactory.newLatLngZoom(position, max(15f, map.cameraPosition.zoom)),
                1000,
                object : GoogleMap.CancelableCallback {
                    override fun onFinish() {
                        mapPresenter.onClusterItemCentered(clusterItem)
                    }

                    override fun onCancel() {}
                }
            )
            with(MapBounds) { map.resetPadding() }
        }
    }

    override fun openCarPark(carPark: CarPark) {
        // The result returns under REQUEST_CAR_PARK and is handled by handleCarParkResult.
        startActivityForResult(
            CarParkActivity.createIntent(this, carPark, true, getMapModeFromIntent(intent)),
            REQUEST_CAR_PARK
        )
    }

    override fun createPresenter(): MapPresenter2 {
        // Must run first, because GooglePlacesSearchManager below is given placesClient.
        initPlaces()
        val component = Indigo.getAppComponent()
        val mapModel = MapPresenterImpl(
            component.accountManager(),
            component.reservationManager(),
            component.reservationService(),
            component.pelraZo(),
            component.analyticsManager(),
            GooglePlacesSearchManager(placesClient),
            component.managerProvider(),
            component.ticketManager()
        )
        // Wraps the model with this view, the GPS location manager and the intent's map mode.
        return MapPresenter4(
            this,
            mapModel,
            Indigo.getInstance().gpsLocationManager,
            getMapModeFromIntent(intent)
        )
    }

    override fun showLocationNotAvailable() {
        SlideAnimator.slideIn(binding.locationNotAvailableNotification)
    }

    override fun showFilterCount(count: Int) = with(binding) {
        buttonSelectFilter.setSelectedText(getString(R.string.screen_map_filter_results, count))
    }

    override fun removeSearchLocationMarker() {
        searchLocationMarker?.remove()
    }

    override fun showSearchSwitch() = with(binding) {
        searchSwitch.setVisible()
    }

    override fun close() {
        finish()
    }

    override fun showDefaultSearch(defaultSearchResults: List<CarPark>) {
        carParkAdapter?.setRecentCarParks(defaultSearchResults)
    }

    override fun showDateRange(parkingTime: ParkingTime) {
        // The button text changes only when both ends of the range are set; otherwise the old text
        // stays.
        letIfBothNotNull(parkingTime.chosenFromDateTime, parkingTime.chosenToDateTime) { fromTime, toTime ->
            binding.buttonSelectDate.setSelectedText(DateRangeFormatter.formatRange(this, fromTime, toTime))
        }
    }

    override fun showEventList(events: List<Event>) {
        runOnUiThread { showEvents(events) }
    }

    override fun setResultOk() {
        setResult(Activity.RESULT_OK)
    }

    /**
     * Returning true consumes the cluster tap, as onClusterItemClick does for items.
     */
    override fun onClusterClick(cluster: Cluster<ClusterItem>?): Boolean {
        mapPresenter.onClusterClicked(cluster)
        return true
    }

    override fun showMyPurchases() {
        startActivity(MyPurchaseActivity.createIntent(this@MapActivity))
    }

    override fun showConfirmationDialog(messageRes: Int) {
        // Only one dialog at a time: a call made while one is showing is ignored, message
        // included. A dismissed dialog stays in the field but is no longer showing, so the next
        // call builds a fresh one.
        if (dialog == null || !dialog!!.isShowing) {
            dialog = AlertDialog.Builder(this)
                    .setTitle(R.string.title_select_area)
                    .setMessage(messageRes)
                    .setPositiveButton(R.string.yes) { dialog, _ ->
                        dialog?.dismiss()
                        // Dismisses first, then tells the presenter; the negative button only
                        // dismisses.
                        mapPresenter.onDialogConfirmed()
                    }
                    .setNegativeButton(R.string.no) { dialog, _ ->
                        dialog?.dismiss()
                    }
                    .create()
            dialog?.show()
        }
    }

    override fun showEventsError() {
        eventAdapter?.hideLoading()
        eventAdapter?.resetSearchSection()
    }

    /**
     * The move reason is dropped, so gestures and animated moves notify the presenter alike.
     */
    override fun onCameraMoveStarted(reason: Int) {
        mapPresenter.onCameraMoveStarted()
    }

    override fun initViews() {
        initPresenter(this, TAG, MapPresenter2.tag)
    }

    override fun moveToLocation(latLng: LatLng?) {
        // Any old pin is always removed. A null position leaves no pin, and with no map nothing is
        // added.
        removeSearchLocationMarker()
        if (latLng != null) {
            searchLocationMarker = googleMap?.addMarker(
                MarkerOptions().position(latLng).icon(searchLocationMarkerIcon)
            )
        }
    }

    override fun hideCarParkDetail() = with(binding) {
        if (itemInfoWindow.isVisible) {
            itemInfoWindow.setGone()
        }
    }

    override fun resetSearchList() {
        // Empties both result lists, restores the default sections and scrolls to the first row
        // after the header.
        carParkAdapter?.setPlacePredictions(ArrayList())
        carParkAdapter?.setCarParkResults(ArrayList())
        carParkAdapter?.showDefaultSections()
        binding.lv.setSelectionAfterHeaderView()
    }

    override fun hideKeyboard() {
        AndroidUtils.hideKeyboard(this)
    }

    override fun showEventSearchResults(events: List<Event>) {
        runOnUiThread { showEventsResults(events) }
    }

    override fun hideLocationNotAvailable() {
        SlideAnimator.slideOut(binding.locationNotAvailableNotification)
    }

    override fun clearClusterItems() {
        // cluster() after clearItems redraws the map so the old markers disappear.
        clusterManager?.let {
            it.clearItems()
            it.cluster()
        }
    }

    override fun showError(messageRes: Int) {
        showMessageRes2(messageRes)
    }

    override fun collapsePanel() = with(binding) {
        slidingLayout.panelState = SlidingUpPanelLayout.PanelState.COLLAPSED
    }

    override fun onCameraMove() {
        // Fires many times during a move, each with the visible region widened by
        // MapBounds.padBounds. It is skipped while any link in the chain is null.
        googleMap?.projection?.visibleRegion?.latLngBounds?.let {
            mapPresenter.onCameraBoundsChanged(MapBounds.padBounds(it))
        }
    }

    override fun openUrl(url: String) {
        // When no app can open the URL, the presenter is told instead of the app crashing.
        try {
            AndroidUtils.openUrl(this, url)
        } catch (e: ActivityNotFoundException) {
            mapPresenter.onBrowserNotFound()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only RESULT_OK for the three known codes is handled here. A cancelled calendar, for
        // example, falls through to super with no refresh.
        when {
            requestCode == REQUEST_CAR_PARK && resultCode == Activity.RESULT_OK -> handleCarParkResult(data)
            requestCode == REQUEST_CALENDAR && resultCode == Activity.RESULT_OK -> handleCalendarResult(data)
            requestCode == REQUEST_FILTER && resultCode == Activity.RESULT_OK -> handleFilterResult()
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onConnectionFailed(connectionResult: ConnectionResult) {
        Timber.d(
            "onConnectionFailed: ConnectionResult.getErrorCode() %s",
            connectionResult.errorCode
        )
        val errorMessage =
            getString(R.string.error_maps_connection, connectionResult.errorCode)
        // Reports the error code in the user message and in the log.
        showOrderError(errorMessage)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content must be set first, because the map fragment lookup and every setup step
        // below use views from this layout.
        setContentView(binding.root)
        setupMapFragment()
        setupSlidingPanel()
        setupListeners()
        setupList()
        setupSearchSwitch()
        setupInfoWindow()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Enables the location layer without reading grantResults. When the user refused, the
        // assignment throws SecurityException, the presenter is never told, and a null map skips
        // both.
        when (requestCode) {
            LOCATION_PERMISSION_REQUEST_CODE -> {
                googleMap?.apply {
                    try {
                        this.isMyLocationEnabled = true
                        mapPresenter.onLocationPermissionGranted()
                    } catch (e: SecurityException) {
                        Timber.d(e, "Exception when accessing location")
                    }
                }
            }
        }
    }

    override fun showLoading() {
        // Shows the places header and hides the results header; this is a no-op while the adapter
        // is null.
        with(carParkAdapter) {
            this?.setPlacesHeaderVisible(true)
            this?.setResultsHeaderVisible(false)
        }
    }

    override fun onMapClick(latLng: LatLng) {
        mapPresenter.onMapClicked()
    }

    override fun showCarParkFromList(carParks: List<CarPark>) {
        // Adds to the existing items rather than replacing them; clearClusterItems does the reset.
        // A single cluster() after all additions redraws once.
        carParks.forEach {
            clusterManager?.addItem(CarParkDataMapper.fromCarParkToClusterItem.map(it))
        }
        clusterManager?.cluster()
    }

    override fun dismissDialog() {
        // The field is cleared so showConfirmationDialog builds a new dialog next time.
        dialog?.dismiss()
        dialog = null
    }

    override fun showPurchaseHistory() {
        startActivity(MyPurchaseActivity.createEventIntent(this@MapActivity))
    }

    override fun openLocationSettings() {
        // This action string is the one behind Settings.ACTION_LOCATION_SOURCE_SETTINGS.
        startActivity(Intent("android.settings.LOCATION_SOURCE_SETTINGS"))
    }

    override fun fitViewPort(mapViewPort: LatLngBounds) {
        // Passing the screen size lets the bounds be fitted before map layout. A 1080 px wide
        // screen gives 108 px padding.
        val widthPixels = resources.displayMetrics.widthPixels
        val heightPixels = resources.displayMetrics.heightPixels
        // padding is a tenth of the screen width
        val padding = widthPixels * 0.1
        googleMap?.animateCamera(
            CameraUpdateFactory.newLatLngBounds(mapViewPort, widthPixels, heightPixels, padding.toInt())
        )
    }

    /**
     * The reverse of showEventSearchMode: car park adapter, collapsed draggable panel, arrow
     * shown, date button hidden. It then always opens the search in the presenter.
     */
    override fun showCarParkSearchMode() = with(binding) {
        addressEditText.setHint(R.string.common_tap_to_enable_location)
        lv.adapter = carParkAdapter
        lv.onItemClickListener = carParkAdapter
        slidingLayout.panelState = SlidingUpPanelLayout.PanelState.COLLAPSED
        slidingLayout.isTouchEnabled = true
        slidingPanelArrow.setVisible()
        buttonSelectDate.setGone()
        mapPresenter.onSearchOpened()
    }

    override fun showFilterControls() = with(binding) {
        buttonSelectFilter.setVisible()
        filtersScroll.setVisible()
    }

    override fun showErrorText(message: String?) {
        showOrderError(message)
    }

    companion object {
        private val TAG: String = MapActivity::class.java.simpleName

        /**
         * Extra key written by createIntent and read by getMapModeFromIntent.
         */
        private const val KEY_MAP_MODE = "extra_map_mode"
        /**
         * Request code matched in onRequestPermissionsResult.
         */
        private const val LOCATION_PERMISSION_REQUEST_CODE = 1

        /**
         * The three activity request codes differ, so onActivityResult can tell their results
         * apart.
         */
        private const val REQUEST_CAR_PARK = 101
        private const val REQUEST_CALENDAR = 1450
        private const val REQUEST_FILTER = 312

        /**
         * Defaults to BOOKABLE_MODE; the mode is stored as a serializable extra.
         */
        fun createIntent(context: Context, mapMode: MapMode = MapMode.BOOKABLE_MODE): Intent {
            return Intent(context, MapActivity::class.java).apply {
                putExtra(KEY_MAP_MODE, mapMode)
            }
        }

        fun getMapModeFromIntent(intent: Intent): MapMode {
            // The cast throws when the extra is missing, so the activity has to be started with an
            // intent from createIntent.
            return intent.getSerializableExtra(KEY_MAP_MODE) as MapMode
        }
    }
}
