/*
 * Drives the car park search screen by turning view events into calls on the search managers, the
 * reservation service, places search and local storage, and sending results back through the
 * SearchView. Selecting a car park sends a location-data bind request. The matching record then
 * configures the shared ReservationManager: customer flow, allowed types, time zone, late pay and
 * promo code. Selecting an event also sets parking times and requests a display rate, which
 * DisplayRateCallback handles. Bounds results are de-duplicated per camera move, and every result
 * list is filtered by map visibility only when ONLINE_BOOKING is selected.
 */
package com.evdatec.ui.map

import app.account2.AccountManager
import app.analytics.Analytics
import android.location.Location
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.Place
import com.google.gson.JsonElement
import com.evdatec.core.extensions.letIfBothNotNull
import com.evdatec.data.dto.api.apierror.ApiException
import com.evdatec.data.dto.api.reservation.request.LocationDataBindRequest
import com.evdatec.data.dto.api.reservation.request.RateCriteriaRequest
import com.evdatec.data.dto.api.reservation.response.LocationDataBindResponse
import com.evdatec.data.dto.api.reservation.response.ParkingEventsResponse
import com.evdatec.domain.model.carparkdata.BaseCarPark
import com.evdatec.domain.model.carparkdata.CarPark
import com.evdatec.domain.model.event.Event
import com.evdatec.domain.model.reservation.ParkingTime
import com.evdatec.domain.model.reservation.ReservationType
import com.evdatec.manager.ManagerProvider
import com.evdatec.manager.ReservationManager
import com.evdatec.manager.TicketManager
import com.evdatec.model.mapper.EventDataMapper
import com.evdatec.model.mapper.LocationDataMapper
import com.evdatec.model.mapper.ResponseJsonMapper
import com.evdatec.model.reservation.ParkingLocation
import com.evdatec.model.reservation.Reservation
import com.evdatec.ui.filter.ParkingFeature
import com.evdatec.ui.map.manager.CarParkManager
import com.evdatec.ui.map.manager.CarParkSearchManager
import com.evdatec.ui.map.manager.GooglePlacesSearchManager
import data.reservation.api.ReservationService
import errors.ApiErrorMapper
import app.logging.Logger
import app.network.ErrorListener
import com.google.gson.reflect.TypeToken
import section.SectionType
import app.pelrazo.PelraZo
import storage.ParkStorageCallback
import org.threeten.bp.ZonedDateTime as DateTime
import java.util.NoSuchElementException
import kotlin.math.min

class MapPresenterImpl(
    private val accountManager: AccountManager,
    private val reservationManager: ReservationManager,
    private val reservationServiceApi: ReservationService,
    private val realmStorage: PelraZo,
    private val analytics: Analytics,
    private val googlePlacesSearch: GooglePlacesSearchManager,
    private val appConfigManager: ManagerProvider,
    private val ticketManager: TicketManager
) : MapPresenter() {

    /**
     * Serves text-query and location searches. clearCallbacks is called on it before each text
     * query and in loadCarParks.
     */
    private var carParkSearchManager = CarParkManager(appConfigManager.settingsManager.searchSettings)
    /**
     * Serves map-bounds searches in onBoundsChanged and is reset in onBackPressed.
     */
    private val mapStateManager = CarParkSearchManager(appConfigManager.settingsManager.searchSettings)

    /**
     * Casts the base presenter's view on every access, so this fails at runtime if the view is not
     * a SearchView.
     */
    internal val listener: SearchView get() = view as SearchView
    /**
     * Ids already delivered by bounds searches since the last camera move. filterNewCarParks adds
     * to it and onCameraMoved empties it, so each car park is shown at most once per move.
     */
    private var visitedCarParkIds: MutableSet<String> = HashSet()

    /**
     * Saves the matching record's merchant id as the promo code. Nothing changes when the record
     * or its merchant id is null.
     */
    private fun storeMerchantId(response: LocationDataBindResponse?) {
        response?.merchantId?.let {
            reservationManager.setPromoCode(it)
        }
    }

    /**
     * A missing record counts as unavailable. So does an empty allowed-types collection after the
     * optional PAY_NOW addition. For example, if the collection is empty after setReference and
     * popularRatesExist is true, it becomes just PAY_NOW and the car park is selected.
     */
    private fun onBindResponse(park: CarPark, response: LocationDataBindResponse?) {
        // clear() runs before either branch, so it also happens when the car park turns out to be
        // unavailable.
        reservationManager.clear()
        if (response == null) {
            showUnavailable()
        } else {
            reservationManager.setReference(response.defaultCustomerFlow)
            if (response.popularRatesExist) {
                val reservation = reservationManager.reservation
                reservation.allowedReservationTypes =
                    reservation.allowedReservationTypes + ReservationType.PAY_NOW
            }
            // Checked after the PAY_NOW addition above, so popular rates alone are enough to
            // continue.
            if (reservation().allowedReservationTypes.isEmpty()) {
                showUnavailable()
            } else {
                // The time zone is stored before selectCarPark and before the late-pay settings
                // are applied.
                saveTimeZone(park, response)
                reservationManager.selectCarPark(park)
                reservationManager.setExtended(response.isLatePay, response.latePayDays)
                listener.hideKeyboard()
            }
        }
    }

    /**
     * Only hides the empty state and the search progress. No message reaches the user on this
     * path.
     */
    private fun showUnavailable() {
        listener.hideEmpty()
        listener.hideSearchProgress()
    }

    /**
     * Builds the ParkingLocation from the car park. Its timeZoneId is overridden only by a
     * non-blank identifier, so a null or whitespace-only value keeps whatever getFromCarPark set.
     */
    private fun saveTimeZone(park: CarPark, response: LocationDataBindResponse?) {
        val timeZoneIdentifier = response?.timeZoneIdentifier
        val location = ParkingLocation.getFromCarPark(park).apply {
            // toString turns a null identifier into the text null in the log.
            Logger.logVerbose("Setting timezone %s", timeZoneIdentifier.toString())
            if (!timeZoneIdentifier.isNullOrBlank()) {
                timeZoneId = timeZoneIdentifier
            }
        }
        reservationManager.setParkingLocation(location)
    }

    /**
     * Returns the car parks not seen since the last camera move and records their ids. A null list
     * gives an empty list. Because filter finishes before onEach runs, two entries with the same
     * id in one list both pass.
     */
    private fun filterNewCarParks(list: List<CarPark>?): List<CarPark> {
        if (list == null) return mutableListOf()
        return list
            .filter { it.id !in visitedCarParkIds }
            .onEach { visitedCarParkIds.add(it.id) }
    }

    /**
     * Only unseen car parks are considered. When ONLINE_BOOKING is among the selected filters,
     * each one must also pass passesFilters; otherwise every unseen car park is kept. An empty
     * result is still sent to showResults.
     */
    private fun filterAndShow(selectedFilters: List<ParkingFeature>, list: List<CarPark>?) {
        val newCarParks = filterNewCarParks(list)
        val filtered = mutableListOf<CarPark>()
        for (carPark in newCarParks) {
            val include = when {
                selectedFilters.hasOnlineFilter() -> carPark.passesFilters()
                else -> true
            }
            if (include) {
                filtered += carPark
            }
        }
        listener.showResults(filtered)
    }

    /**
     * This hook and the next three only log an analytics event with the login state and never
     * touch the view.
     */
    override fun showLoading() {
        analytics.eventLogEvent("search_filter_applied", accountManager.isLoggedIn)
    }

    override fun hideLoading() {
        analytics.eventLogEvent("search_filter_opened", accountManager.isLoggedIn)
    }

    override fun onMapReady() {
        analytics.eventLogEvent("search_filter_removed", accountManager.isLoggedIn)
    }

    override fun onMapIdle() {
        analytics.eventLogEvent("search_tab_locations", accountManager.isLoggedIn)
    }

    override fun onCarParkSelected(carPark: CarPark) {
        bindCarPark(carPark)
    }

    /**
     * The return inside also leaves the method, so the view is told which feature was toggled
     * before applyFilter's result is returned.
     */
    override fun toggleFilter(filter: ParkingFeature): Boolean {
        reservationManager.applyFilter(filter).also {
            listener.selectFeature(filter)
            return it
        }
    }

    /**
     * Results are filtered and then shown through showHistory. A null or empty result closes the
     * view, and a failure hides the empty state before closing it.
     */
    override fun setSearchQuery(searchString: String) {
        carParkSearchManager.clearCallbacks()
        // carParks holds the selected ParkingFeature values, the same list getFilters returns, and
        // the filter check below reads it.
        val filters = reservationManager.carParks
        carParkSearchManager.fetchCarParksByQuery(
            searchString,
            accountManager.getLanguageCode(),
            filters,
            object : CarParkManager.CarParkListCallback {
                override fun onSuccess(list: List<CarPark>?) {
                    deliverResults(list)
                }

                override fun onFailure() {
                    listener.hideEmpty()
                    listener.close()
                }

                private fun deliverResults(list: List<CarPark>?) {
                    if (list.isNullOrEmpty()) {
                        listener.close()
                    } else {
                        val filtered = list.filter {
                            when {
                                filters.hasOnlineFilter() -> {
                                    it.passesFilters()
                                }
                                else -> {
                                    true
                                }
                            }
                        }
                        listener.showHistory(filtered)
                    }
                }
            }
        )
    }

    /**
     * Refreshes the cart, then searches events by name with an optional date range. Each response
     * is flattened into one Event per rate and shown as recent searches.
     */
    override fun searchWithTime(searchString: String, time: ParkingTime?) {
        reservationServiceApi.refreshCart()
        // The query carries EventName and ISOLangCode, plus Startdate and Enddate when
        // SearchDateQueryUpdater is invoked with the chosen times.
        reservationServiceApi.ingenicoAcceptedPayment(buildEventQuery(searchString, time), object : ErrorListener {
            override fun onResponse(response: JsonElement) {
                val events: List<ParkingEventsResponse> = parseEvents(response)
                val domainEvents = mapEvents(events)
                listener.showRecentSearches(domainEvents)
            }

            override fun onApiError(apiException: ApiException) {
                handleSearchError(apiException)
            }

            override fun onFailure() {
                showFailureState()
            }

            override fun onNetworkError() {
                showNetworkErrorState()
            }
        })
    }

    /**
     * A null prediction list and a failure both lead to an empty list being shown, so the view
     * always receives a list.
     */
    override fun searchInBounds(searchString: String, bounds: LatLngBounds?) {
        googlePlacesSearch.searchAutocomplete(searchString, bounds, object : GooglePlacesSearchManager.PredictionCallback {
            override fun onPredictions(list: List<AutocompletePrediction>?) {
                val filtered = list ?: mutableListOf<AutocompletePrediction>()
                listener.showPredictions(filtered)
            }

            override fun onFailure() {
                listener.showPredictions(mutableListOf())
            }
        })
    }

    /**
     * clearCarParkStatus changes the caller's own instance and returns it. That cleared object is
     * the one saved as a recent car park.
     */
    override fun openCarPark(carPark: CarPark) {
        carPark.clearCarParkStatus().also {
            realmStorage.saveRecentCarPark(it, 5)
        }
    }

    override fun closeCarPark(carPark: CarPark) {
        ticketManager.assignCarPark(carPark)
    }

    /**
     * Cancels any places search still running when the screen pauses.
     */
    override fun onPause() {
        super.onPause()
        googlePlacesSearch.cancelSearch()
    }

    /**
     * Every resume reloads both the saved and the recent car parks from storage.
     */
    override fun onResume() {
        super.onResume()
        loadSortedCarParks()
        loadRecentCarParks()
    }

    /**
     * Only clears callbacks on the search manager and does not start a fetch.
     */
    override fun loadCarParks() {
        carParkSearchManager.clearCallbacks()
    }

    override fun refreshCarParks() {
        reservationServiceApi.refreshCart()
    }

    override fun onBackPressed() {
        mapStateManager.reset()
    }

    /**
     * The external season ticket URL opens only when the setting is on, reservations are enabled
     * and a URL exists. Otherwise the car park details are shown.
     */
    override fun onCarParkDetail(carPark: CarPark) {
        val url = carPark.externalSeasonTicketUrl
        if (appConfigManager.settingsManager.isExternalSeasonTicketEnabled && carPark.reservationsEnabled && url != null) {
            listener.openUrl(url)
        } else {
            listener.showCarPark(carPark)
        }
    }

    /**
     * After the visited ids are cleared, the next bounds search can show car parks that were
     * delivered before the move.
     */
    override fun onCameraMoved() {
        visitedCarParkIds.clear()
        listener.showSearchProgress()
    }

    /**
     * The filter list is read once, and that same list is used to filter the results when the
     * callback runs.
     */
    override fun onBoundsChanged(mapBoundsWithPadding: LatLngBounds) {
        val filters = reservationManager.carParks
        mapStateManager.search(
            mapBoundsWithPadding,
            accountManager.getLanguageCode(),
            filters
        ) { list -> filterAndShow(filters, list) }
    }

    /**
     * A new CarParkManager with null settings fetches the event's location. On success the car
     * park is bound with the event's times; a failure only hides the empty state.
     */
    override fun onEvent(event: Event) {
        val manager = CarParkManager(null)
        manager.fetchCarPark(event.locationId, accountManager.getLanguageCode(), object : CarParkManager.CarParkCallback {
            override fun onSuccess(carPark: CarPark) {
                selectCarPark(carPark, event)
            }

            override fun onFailure() {
                listener.hideEmpty()
            }
        })
    }

    override fun onPredictionSelected(selectedLocation: AutocompletePrediction) {
        googlePlacesSearch.fetchPlaceDetails(selectedLocation, object : GooglePlacesSearchManager.PlaceFetchCallback {
            override fun onPlaceFetched(places: Place) {
                listener.showPlace(places)
            }

            override fun onFailure() {
                listener.hideEmpty()
                listener.hideSearchProgress()
            }
        })
    }

    /**
     * Returns the account language code, which both query builders send as ISOLangCode.
     */
    override fun getSearchQuery(): String = accountManager.getLanguageCode()

    /**
     * At most the first ten results are kept in the order returned, and only then is the
     * online-booking filter applied. For example, 15 results with 4 rejected among the first ten
     * show 6. A failure does nothing.
     */
    override fun onLocationReceived(location: Location) {
        val filters: List<ParkingFeature> = reservationManager.carParks
        carParkSearchManager.fetchCarParks(
            null,
            LocationDataMapper.fromLocationToLatitudeLongitude.map(location),
            2.0,
            accountManager.getLanguageCode(),
            filters,
            object : CarParkManager.CarParkListCallback {
                override fun onSuccess(carParks: List<CarPark>) {
                    val filtered = carParks
                        .deliverNearby()
                        .filter {
                            when {
                                filters.hasOnlineFilter() -> {
                                    it.passesFilters()
                                }
                                else -> {
                                    true
                                }
                            }
                        }
                    listener.showLocations(filtered)
                }

                override fun onFailure() {
                }

                // Only the ten nearest car parks are shown
                private fun List<CarPark>.deliverNearby(): List<CarPark> {
                    // min protects short lists: with 3 results, subList(0, 3) returns all three
                    // instead of throwing.
                    return subList(0, min(10, size))
                }
            }
        )
    }

    /**
     * Sends the same request as searchWithTime, but keyed by the car parks' grsIds and without
     * refreshing the cart first. Results go to showCarParkResults.
     */
    override fun filterCarParks(carParks: List<CarPark>, time: ParkingTime?) {
        reservationServiceApi.ingenicoAcceptedPayment(
            buildLocationQuery(carParks, time),
            object : ErrorListener {
                override fun onResponse(response: JsonElement) {
                    val events: List<ParkingEventsResponse> = parseEvents(response)
                    val domainEvents = mapEvents(events)
                    listener.showCarParkResults(domainEvents)
                }

                override fun onApiError(apiException: ApiException) {
                    handleSearchError(apiException)
                }

                override fun onFailure() {
                    showFailureState()
                }

                override fun onNetworkError() {
                    showNetworkErrorState()
                }
            }
        )
    }

    override fun getFilters(): MutableList<ParkingFeature> = reservationManager.carParks

    override fun isLocationEnabled(): Boolean {
        return appConfigManager.settingsManager.isLocationEnabled
    }

    /**
     * Returns true whenever settings list any available filters, whether or not a search is
     * running.
     */
    override fun isSearching(): Boolean {
        return appConfigManager.settingsManager.availableFilters.isNotEmpty()
    }

    /**
     * Logs which section the selection came from. Any other section type logs nothing.
     */
    override fun onResultSelected(sectionType: SectionType) {
        when (sectionType) {
            SectionType.SEARCH -> analytics.eventLogEvent("carpark_selected_from_search", accountManager.isLoggedIn)
            SectionType.FAVOURITE -> analytics.eventLogEvent("carpark_selected_from_favourites", accountManager.isLoggedIn)
            SectionType.RECENT -> analytics.eventLogEvent("carpark_selected_from_recents", accountManager.isLoggedIn)
            SectionType.NEARBY -> analytics.eventLogEvent("carpark_selected_from_nearby", accountManager.isLoggedIn)
            else -> {
            }
        }
    }

    override fun onCarParkSelectedFromMap() {
        analytics.eventLogEvent("carpark_selected_from_map", accountManager.isLoggedIn)
    }

    override fun onStop() {
        analytics.eventLogEvent("carpark_selected_from_event", accountManager.isLoggedIn)
    }

    override fun onEventTabSelected() {
        analytics.eventLogEvent("search_tab_event", accountManager.isLoggedIn)
    }

    /**
     * Storage errors are ignored. On success the car parks are converted, sorted by name and shown
     * as suggestions.
     */
    private fun loadSortedCarParks() {
        realmStorage.getSavedCarParks(object : ParkStorageCallback {
            override fun onSuccess(result: Any?) {
                // Expects the result to be a non-null List of BaseCarPark; a null or non-list
                // result makes this cast throw.
                deliverSorted(result as List<Any?>)
            }

            override fun onError(errorMessage: String) {
            }

            private fun deliverSorted(response: List<Any?>) {
                val carParks = CarPark.fromRealmCarParks(response as List<BaseCarPark>)
                // sortWith sorts in place, so fromRealmCarParks has to return a mutable list.
                carParks.sortWith(CarParkNameComparator)
                listener.showSuggestions(carParks)
            }
        })
    }

    private fun loadRecentCarParks() {
        realmStorage.getRecentCarParks(object : ParkStorageCallback {
            override fun onSuccess(result: Any?) {
                deliverRecent(result as List<Any?>)
            }

            override fun onError(errorMessage: String) {
            }

            // Recent car parks are shown in storage order without sorting.
            private fun deliverRecent(response: List<Any?>) {
                val carParks = CarPark.fromRealmCarParks(response as List<BaseCarPark>)
                listener.showFilteredResults(carParks)
            }
        })
    }

    /**
     * Requests location data for this car park's grsId and picks the record whose id equals grsId
     * as a number. No match, or a null grsId, gives null, which onBindResponse treats as
     * unavailable.
     */
    private fun bindCarPark(carPark: CarPark) {
        val queryParams = locationBindQueryParams(arrayOf(carPark.grsId))
        reservationServiceApi.getLocationDataBind(queryParams, object : ErrorListener {
            override fun onResponse(response: JsonElement) {
                val type = object : TypeToken<ArrayList<LocationDataBindResponse>>() {}.type
                val locationList = ResponseJsonMapper.responseToObject<List<LocationDataBindResponse>>(
                    response,
                    type
                )
                val firstOrNull: LocationDataBindResponse? = try {
                    locationList.first {
                        val grsId = carPark.grsId
                        // toLong throws NumberFormatException for a non-numeric grsId, and only
                        // NoSuchElementException is caught below.
                        grsId != null && it.id == grsId.toLong()
                    }
                } catch (e: NoSuchElementException) {
                    null
                }
                onBindResponse(carPark, firstOrNull)
                // Runs after onBindResponse, whose first step is reservationManager.clear().
                storeMerchantId(firstOrNull)
            }

            override fun onApiError(apiException: ApiException) {
                showApiError(apiException)
                listener.hideSearchProgress()
            }

            override fun onFailure() {
                listener.hideSearchProgress()
                listener.hideEmpty()
            }

            override fun onNetworkError() {
                listener.hideSearchProgress()
                listener.showEmpty()
            }
        })
    }

    /**
     * Shows the mapped error message through setQuery, while a blank message only hides the empty
     * state. DisplayRateCallback calls this as well.
     */
    internal fun showApiError(e: ApiException) {
        ApiErrorMapper.getErrorMessage(e).run {
            if (isBlank()) {
                listener.hideEmpty()
            } else {
                listener.setQuery(this)
            }
        }
    }

    /**
     * Unlike bindCarPark, this path neither clears the reservation nor checks allowed types. A
     * missing record still selects the car park, keeping the time zone that getFromCarPark set.
     */
    private fun selectCarPark(carPark: CarPark, event: Event) {
        val queryParams = locationBindQueryParams(arrayOf(carPark.grsId))
        reservationServiceApi.getLocationDataBind(queryParams, object : ErrorListener {
            override fun onResponse(response: JsonElement) {
                val type = object : TypeToken<ArrayList<LocationDataBindResponse>>() {}.type
                val locationList = ResponseJsonMapper.responseToObject<List<LocationDataBindResponse>>(response, type)
                val firstOrNull: LocationDataBindResponse? = try {
                    locationList.first {
                        val grsId = carPark.grsId
                        grsId != null && it.id == grsId.toLong()
                    }
                } catch (e: NoSuchElementException) {
                    null
                }
                // Must run before applyParkingTimes, which reads the zone back through
                // reservation().parkingLocation.
                saveTimeZone(carPark, firstOrNull)
                reservationManager.selectCarPark(carPark)
                storeMerchantId(firstOrNull)
                applyParkingTimes(event.fromDate, event.toDate)
                requestDisplayRate(event)
            }

            // API errors here only hide the progress indicator and show no message.
            override fun onApiError(apiException: ApiException) {
                listener.hideSearchProgress()
            }

            override fun onFailure() {
                listener.hideEmpty()
            }

            override fun onNetworkError() {
                listener.showEmpty()
            }
        })
    }

    /**
     * The joined text must be valid for ZonedDateTime.parse: an ISO date-time with offset followed
     * by a bracketed zone id. Otherwise parse throws DateTimeParseException.
     */
    private fun applyParkingTimes(fromDate: String, toDate: String) {
        val timeZoneId = reservation().parkingLocation?.timeZoneId
        val fromTime = DateTime.parse(joinTimes(fromDate, timeZoneId))
        val toTime = DateTime.parse(joinTimes(toDate, timeZoneId))

        reservationManager.reservation.setParkingTimes(fromTime, toTime)
    }

    /**
     * Produces one Event per rate, per parking location, per response. For example, 2 responses
     * each with one location of 3 rates give 6 events; empty inner lists add nothing.
     */
    private fun mapEvents(list: List<ParkingEventsResponse>): List<com.evdatec.domain.model.event.Event> {
        val domainEvents = mutableListOf<com.evdatec.domain.model.event.Event>()
        list.forEach { response ->
                response.parkingLocationEvents.forEach { parkingLocation ->
                    parkingLocation.rateViewModel.forEach { viewModel ->
                        domainEvents.add(EventDataMapper.fromResponseToEvent(response, parkingLocation, viewModel))
                    }
                }
        }

        return domainEvents
    }

    private fun locationBindQueryParams(grsIdArray: Array<String>) = grsIdArray.run {
        // The grsId array goes in the last position; the first three fields are left null and the
        // sales channel keeps its default.
        LocationDataBindRequest(null, null, null, eDataLocationIdList = this)
    }

    /**
     * Starts the map with EventName and ISOLangCode, then lets addTimeParams add date keys to that
     * same map.
     */
    private fun buildEventQuery(s: String, time: ParkingTime?): HashMap<String, String> {
        return hashMapOf(
            "EventName" to s,
            "ISOLangCode" to getSearchQuery()
        ).addTimeParams(time)
    }

    /**
     * When invoked, the updater writes Startdate and Enddate into this receiver, so the returned
     * map is the original one with those keys added.
     */
    private fun HashMap<String, String>.addTimeParams(time: ParkingTime?): HashMap<String, String> {

        letIfBothNotNull(time?.chosenFromDateTime, time?.chosenToDateTime, SearchDateQueryUpdater(this@addTimeParams))

        return this
    }

    // Appends the time zone id in brackets to the date-time text
    private fun joinTimes(dateTime: String, zoneId: String?) = "$dateTime[${zoneId}]"

    /**
     * Requests the event's rate. On success DisplayRateCallback sets the parking product and shows
     * the keyboard.
     */
    private fun requestDisplayRate(event: Event) {
        reservationServiceApi.getRate(buildRateRequest(event), DisplayRateCallback(event, this))
    }

    /**
     * Uses the event's own date text, location id and rate id together with the account language
     * code.
     */
    private fun buildRateRequest(event: Event) = RateCriteriaRequest(
        parkingBeginDateTime = event.fromDate,
        parkingEndDateTime = event.toDate,
        lotId = event.locationId,
        rateId = event.rateId,
        iSOLanguageCode = accountManager.getLanguageCode()
    )

    internal fun reservation(): Reservation {
        return reservationManager.reservation
    }

    /**
     * A car park passes only if MapBounds.isVisibleCarPark accepts it under the current settings.
     */
    private fun CarPark.passesFilters(): Boolean {
        return MapBounds.isVisibleCarPark(this, appConfigManager.settingsManager)
    }

    /**
     * Mutates and returns the same instance, dropping live status and free spaces before the car
     * park is stored.
     */
    private fun CarPark.clearCarParkStatus() = apply {
        siteStatus = null
        freeSpaces = null
    }

    /**
     * Joins grsIds with commas into one LocationId value, so ids A and B become A,B.
     */
    private fun buildLocationQuery(list: List<CarPark>, time: ParkingTime?): HashMap<String, String> {
        return hashMapOf(
            "LocationId" to list.joinToString(",", transform = { it.grsId }),
            "ISOLangCode" to getSearchQuery()
        ).addTimeParams(time)
    }

    private fun parseEvents(response: JsonElement): List<ParkingEventsResponse> {
        // The anonymous TypeToken subclass keeps the generic element type that erasure would
        // otherwise drop.
        val type = object : TypeToken<ArrayList<ParkingEventsResponse>>() {}.type
        return ResponseJsonMapper.responseToObject<List<ParkingEventsResponse>>(response, type)
    }

    /**
     * Shows the error message first, then clears any previous results.
     */
    private fun handleSearchError(e: ApiException) {
        showApiError(e)
        listener.clearResults()
    }

    private fun List<ParkingFeature>.hasOnlineFilter(): Boolean =
        this.contains(ParkingFeature.ONLINE_BOOKING)

    /**
     * On failure the empty state is hidden, while a network error shows it; both paths clear
     * results.
     */
    private fun showFailureState() {
        listener.hideEmpty()
        listener.clearResults()
    }

    private fun showNetworkErrorState() {
        listener.showEmpty()
        listener.clearResults()
    }

}
