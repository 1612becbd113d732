/*
 * Shows subscription car parks as clustered pins on a Google map and as rows in a list under a
 * search box. Every map, list, search and info-window event goes to the presenter, which answers
 * through the SubscriptionMapView overrides below. A feature flag, read on each access, picks both
 * the data source built in createPresenter and the pin icon set. When the camera settles, the
 * visible bounds go to the presenter, which returns car parks through setMarkers; list rows
 * remember which section they came from. Many overrides drive views other than the ones their
 * names suggest, so each body says what it changes.
 */
package com.evdatec.ui.subscriptionmap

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
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.util2.AndroidUtils
import com.evdatec.Indigo
import com.evdatec.R
import com.evdatec.adapter.CalendarAdapter
import com.evdatec.adapter.PlaceSuggestionAdapter
import com.evdatec.adapter.SubscriptionListAdapter2
import com.evdatec.core.extensions.setGone
import com.evdatec.core.extensions.setVisible
import com.evdatec.domain.model.featureflag.FeatureFlag
import com.evdatec.domain.model.reservation.ParkingTime
import com.evdatec.model.subscription.SubscriptionCarPark
import com.evdatec.ui.base.BaseActivity
import com.evdatec.ui.map.MapBounds
import com.evdatec.ui.map.manager.GooglePlacesSearchManager
import com.evdatec.ui.reservation.calendar.CalendarActivity
import com.evdatec.ui.subscriptioncarpark.SubscriptionCarParkActivity
import com.evdatec.ui.subscriptionmap.view.SubscriptionMapInfoWindow
import com.evdatec.ui.subscriptionproducts.SubscriptionProductsActivity
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterItem
import com.google.maps.android.clustering.ClusterManager
import databinding.ActivitySubscriptionMapBinding
import recycler.diff.FeatureFlagItemType
import recycler.diff.RecyclerItem
import section.SectionType
import strings.StringProvider
import kotlin.math.max

/**
 * Car parks that sell subscriptions, on a map and in a list: those in view, those near the user
 * and those found by name or place. A car park is chosen from its pin or row; after a start date
 * its products follow, or the external subscription flow opens.
 */
class SubscriptionMapActivity : BaseActivity<SubscriptionMapPresenter>(), SubscriptionMapView,
    OnMapReadyCallback,
    GoogleMap.OnMapLoadedCallback,
    ClusterManager.OnClusterClickListener<ClusterItem>,
    ClusterManager.OnClusterItemClickListener<ClusterItem> {

    private val binding by lazy(LazyThreadSafetyMode.NONE) { ActivitySubscriptionMapBinding.inflate(layoutInflater) }
    /**
     * Null until onMapReady. Every camera and marker call goes through it with ?., so such calls
     * made earlier do nothing.
     */
    private var googleMap: GoogleMap? = null
    /**
     * Created in onMapReady; a setMarkers call made before then drops its list.
     */
    private var clusterManager: ClusterManager<ClusterItem>? = null
    /**
     * The single marker of a searched place: it is removed before a new one is added and removed
     * again by hideMarkers, so at most one exists.
     */
    private var searchLocationMarker: Marker? = null
    /**
     * The location-settings dialog, kept so a second request doesn't open another one and
     * showCurrentLocation can dismiss it.
     */
    private var dialog: Dialog? = null

    /**
     * Places predictions are shown until the proxy search replaces them.
     */
    private var usePlaces = true

    /**
     * The list the rows now show, so a chosen row is tracked under it.
     */
    private var listSection = SectionType.NEARBY
    /**
     * The last nearby list, kept so hideMarkers can bring it back after a search has replaced the
     * rows.
     */
    private var nearbyCarParks: List<SubscriptionCarPark> = emptyList()

    /**
     * Read from the feature flags on every access, so each caller gets the flag's value at the
     * moment it reads.
     */
    private val isProxyEnabled: Boolean
        get() = Indigo.getAppDependencies().featureFlags().isEnabled(FeatureFlag.SUBSCRIPTION_FLOW_SALESFORCE_PROXY)

    /**
     * Makes a new icon object on each read; the list adapter and the cluster renderer each keep
     * the one they got when created.
     */
    private val mapPinIcons: MapPinIcons
        get() = if (isProxyEnabled) AvailableMarkerIcons() else BillableMarkerIcons()

    /**
     * The header text, the no-results text and the icon set are fixed at first use.
     */
    private val carParkAdapter by lazy(LazyThreadSafetyMode.NONE) {
        SubscriptionListAdapter2(
            getString(R.string.subscription_map_results),
            getString(R.string.subscription_map_no_results),
            mapPinIcons
        )
    }

    private val placeAdapter by lazy(LazyThreadSafetyMode.NONE) {
        PlaceSuggestionAdapter(getString(R.string.subscription_map_places), getString(R.string.subscription_map_no_results))
    }

    /**
     * Fires on every text change, including the setText calls from setSearchText and the clear
     * listener. Each change sends the query and whether either location permission is granted.
     */
    private val searchTextWatcher = object : TextWatcher {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            presenter.showSearchQuery(s, hasLocationPermission())
        }

        override fun afterTextChanged(s: Editable?) = Unit

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
    }

    override fun initViews() {
        initPresenter(this, TAG, SubscriptionMapPresenter.TAG)
    }

    /**
     * Places is initialised with the maps key before Places.createClient below, which needs it.
     * With the proxy flag on, car parks come through the manager provider with the account manager
     * and Gson; with it off, they come from the subscriptions API.
     */
    override fun createPresenter(): SubscriptionMapPresenter {
        Places.initialize(applicationContext, getString(R.string.google_maps_api_key))
        val appComponent = Indigo.getAppDependencies()
        val repository: SubscriptionMapRepository = if (isProxyEnabled) {
            CarParkSearchRepository(appComponent.managerProvider(), appComponent.accountManager(), appComponent.getGson())
        } else {
            SubscriptionCarParkRepository(appComponent.getSubscriptionsApi())
        }
        val subscriptionConfig = appComponent.getAppConfig().subscriptionConfig
        val model = MyPurchaseView(
            appComponent.accountManager(),
            appComponent.reservationManager(),
            repository,
            appComponent.pelraZo(),
            appComponent.analytics(),
            GooglePlacesSearchManager(Places.createClient(this)),
            appComponent.ticketManager(),
            subscriptionConfig,
            appComponent.featureFlags(),
            StringProvider(this)
        )
        return SubscriptionMapPresenter2(
            this,
            model,
            Indigo.getInstance().gpsLocationManager,
            subscriptionConfig,
            appComponent.featureFlags()
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.toolbar.apply {
            setToolbarTitle(getString(R.string.subscription_map_title))
            setBackButtonVisibility(true)
            // The toolbar's back button goes to the presenter rather than finishing the activity;
            // the presenter closes the screen through close().
            setOnBackButtonClickListener { presenter.hideLoading() }
        }
        (supportFragmentManager.findFragmentById(R.id.subscription_map) as SupportMapFragment).getMapAsync(this)
        binding.etSubscriptionMapSearch.addTextChangedListener(searchTextWatcher)
        binding.rvSubscriptionMapResults.layoutManager = LinearLayoutManager(this)
        // The row's section goes along with it, so the presenter can tell a nearby row from a
        // search row.
        carParkAdapter.setItemClickListener { presenter.showRouteTo(it, listSection) }
        carParkAdapter.setPinClickListener { presenter.showCarParkDetails(it) }
        placeAdapter.setSelectListener { presenter.onPlaceSelected(it) }
        // setText("") fires the search watcher with an empty query before onSearchCleared is
        // called.
        placeAdapter.setClearListener {
            binding.etSubscriptionMapSearch.setText("")
            presenter.onSearchCleared()
        }
        binding.subscriptionMapInfoWindow.setInfoWindowListener(object : SubscriptionMapInfoWindow.InfoWindowListener {
            override fun onDetailsClicked(carPark: SubscriptionCarPark) {
                presenter.selectClusterItem(carPark)
            }

            override fun onBuyClicked(carPark: SubscriptionCarPark) {
                presenter.onShareClicked(carPark)
            }

            override fun onJoinWaitListClicked(carPark: SubscriptionCarPark) {
                presenter.onFavouriteToggled(carPark)
            }

            override fun onLeaveWaitListClicked() {
                presenter.onDetailsClosed()
            }
        })
    }

    override fun onMapReady(map: GoogleMap) {
        googleMap = map
        // Permission is requested only when neither fine nor coarse location is granted; the
        // answer comes back in onRequestPermissionsResult.
        if (hasLocationPermission()) {
            enableLocationLayer()
        } else {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
                REQUEST_LOCATION_PERMISSION
            )
        }
        val manager = ClusterManager<ClusterItem>(this, map)
        clusterManager = manager
        // The renderer's callback lets the presenter adjust each marker as it is drawn for its
        // item.
        manager.renderer = SubscriptionClusterRenderer(this, mapPinIcons, map, manager) { marker, item ->
            presenter.updateMarker(marker, item)
        }
        manager.setOnClusterClickListener(this)
        manager.setOnClusterItemClickListener(this)
        // Marker taps go to the cluster manager, which calls onClusterClick or onClusterItemClick
        // below.
        map.setOnMarkerClickListener(manager)
        // The cluster manager reclusters when the camera settles; the presenter then loads the
        // car parks of the area in view.
        map.setOnCameraIdleListener {
            manager.onCameraIdle()
            map.projection.visibleRegion.latLngBounds.let { presenter.moveCameraToBounds(MapBounds.padBounds(it)) }
        }
        // Tapping empty map hides the car park card.
        map.setOnMapClickListener { binding.subscriptionMapInfoWindow.setGone() }
        map.setOnMapLoadedCallback(this)
        // Called after the cluster manager is in place, so markers the presenter sends in response
        // can be added.
        presenter.onMapReady()
    }

    override fun onMapLoaded() {
        // Reports whether the device's location is switched on and whether either permission is
        // held.
        presenter.updateActionButtons(AndroidUtils.isLocationEnabled(this), hasLocationPermission())
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Either permission counts; if both are denied, the presenter is not told.
        if (requestCode == REQUEST_LOCATION_PERMISSION && hasLocationPermission()) {
            presenter.onLocationPermissionGranted()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_START_DATE) {
            // A cancelled calendar gives a null time and false, so the presenter can tell a cancel
            // from a picked date.
            val time = if (resultCode == Activity.RESULT_OK) CalendarActivity.getParkingTimeFromIntent(data) else null
            presenter.updateParkingTime(time, time != null)
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Returning true marks the tap handled, so the map's own marker behaviour does not run.
     */
    override fun onClusterClick(cluster: Cluster<ClusterItem>?): Boolean {
        presenter.showCluster(cluster)
        return true
    }

    override fun onClusterItemClick(item: ClusterItem?): Boolean {
        presenter.showClusterItem(item)
        return true
    }

    /**
     * Either the fine or the coarse permission is enough.
     */
    private fun hasLocationPermission(): Boolean =
        ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED

    /**
     * Before onMapReady googleMap is null, so this does nothing.
     */
    private fun enableLocationLayer() {
        try {
            googleMap?.isMyLocationEnabled = true
        } catch (e: SecurityException) {
            // Without the permission the layer stays off.
        }
    }

    /**
     * Builds a header row, then one DATA row per car park, or a single EMPTY row when there are
     * none. Two car parks give three rows; none gives a header and an EMPTY row. The adapter is
     * set again each time because placeAdapter may currently be on the list.
     */
    private fun showCarParkRows(carParks: List<SubscriptionCarPark>, section: SectionType) {
        listSection = section
        val rows = mutableListOf(RecyclerItem(null, FeatureFlagItemType.HEADER))
        if (carParks.isEmpty()) {
            rows.add(RecyclerItem(null, FeatureFlagItemType.EMPTY))
        } else {
            carParks.forEach { rows.add(RecyclerItem(it, FeatureFlagItemType.DATA)) }
        }
        binding.rvSubscriptionMapResults.adapter = carParkAdapter
        carParkAdapter.submitList(rows)
        binding.rvSubscriptionMapResults.setVisible()
    }

    /**
     * Shows the car parks in view on the map.
     */
    override fun setMarkers(markers: List<SubscriptionCarPark>) {
        // Adds to whatever the manager already holds and reclusters once at the end; nothing is
        // removed here.
        clusterManager?.let { manager ->
            markers.forEach { manager.addItem(it) }
            manager.cluster()
        }
    }

    /**
     * The car parks near the user.
     */
    override fun showFilters(list: List<SubscriptionCarPark>) {
        // Stored before showing, so hideMarkers can restore it later.
        nearbyCarParks = list
        showCarParkRows(list, SectionType.NEARBY)
    }

    /**
     * The car parks found by name.
     */
    override fun showSuggestions(list: List<SubscriptionCarPark>) {
        showCarParkRows(list, SectionType.SEARCH)
    }

    /**
     * The places found by name.
     */
    override fun showCarParks(carParks: List<AutocompletePrediction>) {
        // Ignored once hidePlacesAutocomplete has run. There is no EMPTY row here, so an empty
        // prediction list shows only the header.
        if (!usePlaces) return
        val rows = mutableListOf(RecyclerItem(null, FeatureFlagItemType.HEADER))
        carParks.forEach { rows.add(RecyclerItem(it, FeatureFlagItemType.DATA)) }
        binding.rvSubscriptionMapResults.adapter = placeAdapter
        placeAdapter.submitList(rows)
        binding.rvSubscriptionMapResults.setVisible()
    }

    /**
     * Back to the car parks near the user, without the searched place's marker.
     */
    override fun hideMarkers() {
        searchLocationMarker?.remove()
        showCarParkRows(nearbyCarParks, SectionType.NEARBY)
    }

    override fun showListView() {
        binding.rvSubscriptionMapResults.setVisible()
    }

    override fun hideSearchResults() {
        binding.rvSubscriptionMapResults.setGone()
    }

    override fun showSearchResults() {
        binding.subscriptionMapInfoWindow.setGone()
    }

    override fun setSearchText(query: CharSequence?) {
        binding.etSubscriptionMapSearch.setText(query)
        // Puts the cursor after the text; the setText above also fires the search watcher.
        query?.let { binding.etSubscriptionMapSearch.setSelection(it.length) }
    }

    override fun hidePlacesAutocomplete() {
        // Stays false for the life of this activity; nothing here sets it back.
        usePlaces = false
    }

    override fun showProxySearch() {
        binding.etSubscriptionMapSearch.setHint(R.string.subscription_map_search_hint)
    }

    override fun showSearchBar() {
        // The progress bar is shown by showSearchBar, showPermissionDenied, showRetry and
        // showRefresh, and hidden by hideProgress, showProgress and showMapLoading.
        binding.pbSubscriptionMap.setVisible()
    }

    override fun showRefreshButton() {
        binding.rvSubscriptionMapResults.setVisible()
    }

    override fun showPermissionDenied() {
        binding.pbSubscriptionMap.setVisible()
    }

    override fun showRetry() {
        binding.pbSubscriptionMap.setVisible()
    }

    override fun showRefresh() {
        binding.pbSubscriptionMap.setVisible()
    }

    override fun hideProgress() {
        binding.pbSubscriptionMap.setGone()
    }

    override fun showProgress() {
        binding.pbSubscriptionMap.setGone()
    }

    /**
     * Takes a visibility (View.VISIBLE or View.GONE) for the results list.
     */
    override fun showZoomLevel(zoomLevel: Int) {
        binding.rvSubscriptionMapResults.visibility = zoomLevel
    }

    override fun showCarParkInfo(carPark: SubscriptionCarPark) {
        binding.subscriptionMapInfoWindow.setCarPark(carPark)
        binding.subscriptionMapInfoWindow.setVisible()
    }

    override fun showCarParkMarker(carPark: SubscriptionCarPark) {
        startActivity(SubscriptionCarParkActivity.createIntent(this, carPark, true))
    }

    override fun showMapView() {
        binding.subscriptionMapInfoWindow.setGone()
    }

    /**
     * Asks for the start date of the chosen car park's subscription.
     */
    override fun showLocationPermission() {
        // Asks for a single date; the result comes back in onActivityResult under
        // REQUEST_START_DATE.
        startActivityForResult(
            CalendarActivity.createIntentWithOptions(this, CalendarAdapter.CalendarSelectionType.SINGLE, null, true),
            REQUEST_START_DATE
        )
    }

    override fun showParkingTime(time: ParkingTime, carPark: SubscriptionCarPark) {
        startActivity(SubscriptionProductsActivity.buildIntent(this, time, carPark))
    }

    /**
     * Opens the external subscription flow.
     */
    override fun showMarkerCount(url: String) {
        try {
            AndroidUtils.openUrl(this, url)
        } catch (e: ActivityNotFoundException) {
            // If no app can open the URL, the general error message is shown instead.
            showMessageRes2(R.string.general_error)
        }
    }

    override fun showCarParkCount(count: Int) {
        // The count is passed to showMessageRes2 in the same argument where R.string ids go
        // elsewhere in this class.
        showMessageRes2(count)
    }

    override fun showLoadError() {
        showMessageRes2(R.string.general_error)
    }

    override fun showNoResults() {
        binding.subscriptionMapInfoWindow.setGone()
    }

    override fun showMapLoading() {
        binding.pbSubscriptionMap.setGone()
    }

    override fun showFilterSheet() {
        showListView()
    }

    /**
     * The location is not available yet.
     */
    override fun clearMarkers() {
        binding.tvSubscriptionMapNotice.setVisible()
    }

    override fun hideListView() {
        binding.tvSubscriptionMapNotice.setGone()
    }

    override fun showCurrentLocation() {
        // Dismisses the location-settings dialog if one is open and forgets it.
        dialog?.dismiss()
        dialog = null
    }

    override fun hideUserLocation() {
        enableLocationLayer()
    }

    /**
     * Asks to switch location on, with the given message; yes opens the location settings.
     */
    override fun showSelectedIndex(selectedIndex: Int) {
        // Returns if the dialog is already showing, so repeated requests don't stack dialogs; a
        // dismissed one is replaced.
        if (dialog?.isShowing == true) return
        dialog = AlertDialog.Builder(this)
            .setMessage(selectedIndex)
            .setPositiveButton(R.string.yes) { d, _ ->
                d.dismiss()
                // The LOCATION_SOURCE_SETTINGS action opens the system location settings.
                startActivity(Intent("android.settings.LOCATION_SOURCE_SETTINGS"))
            }
            .setNegativeButton(R.string.no) { d, _ -> d.dismiss() }
            .create()
            .also { it.show() }
    }

    override fun showLocation(location: LatLng) {
        // max keeps a closer zoom: at zoom 17 the camera stays at 17, while at zoom 10 it moves in
        // to 15.
        googleMap?.let { it.animateCamera(CameraUpdateFactory.newLatLngZoom(location, max(ZOOM, it.cameraPosition.zoom))) }
    }

    override fun moveCameraTo(target: LatLng) {
        // Always uses ZOOM, whatever the current zoom is.
        googleMap?.animateCamera(CameraUpdateFactory.newLatLngZoom(target, ZOOM))
    }

    override fun setCameraBounds(bounds: LatLngBounds) {
        try {
            googleMap?.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, BOUNDS_PADDING))
        } catch (e: IllegalStateException) {
            // The map has no size yet; the camera stays.
        }
    }

    override fun zoomToBounds(bounds: LatLngBounds) {
        // The screen size is passed in, so this form of the bounds update does not depend on the
        // map's own layout. The padding is a tenth of the screen width, e.g. 108 px on a 1080 px
        // wide screen.
        val metrics = resources.displayMetrics
        googleMap?.animateCamera(
            CameraUpdateFactory.newLatLngBounds(bounds, metrics.widthPixels, metrics.heightPixels, metrics.widthPixels / 10)
        )
    }

    /**
     * Marks the searched place.
     */
    override fun showUserLocation(userLocation: LatLng) {
        searchLocationMarker?.remove()
        // Stays null if the map is not ready yet.
        searchLocationMarker = googleMap?.addMarker(MarkerOptions().position(userLocation))
    }

    /**
     * Centres on the tapped car park, then shows its card.
     */
    override fun showMarkerWithIcon(position: LatLng, clusterItem: ClusterItem) {
        // The card is requested only after the animation finishes. If the animation is cancelled,
        // for example by the user dragging the map, onClusterItemTapped is never called.
        googleMap?.let { map ->
            map.animateCamera(
                CameraUpdateFactory.newLatLngZoom(position, max(ZOOM, map.cameraPosition.zoom)),
                CAMERA_ANIMATION_MS,
                object : GoogleMap.CancelableCallback {
                    override fun onFinish() {
                        presenter.onClusterItemTapped(clusterItem)
                    }

                    override fun onCancel() = Unit
                }
            )
        }
    }

    override fun close() {
        finish()
    }

    companion object {
        private val TAG = SubscriptionMapActivity::class.java.simpleName
        /**
         * These request codes tell the permission answer and the calendar result apart.
         */
        private const val REQUEST_LOCATION_PERMISSION = 1
        private const val REQUEST_START_DATE = 3333
        /**
         * Both a floor for showLocation and the fixed zoom for moveCameraTo.
         */
        private const val ZOOM = 15f
        private const val BOUNDS_PADDING = 150
        private const val CAMERA_ANIMATION_MS = 1000

        fun createIntent(context: Context): Intent = Intent(context, SubscriptionMapActivity::class.java)
    }
}
