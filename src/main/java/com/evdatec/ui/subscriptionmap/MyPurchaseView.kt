/*
 * Drives a car park subscription map and list screen. It turns map movements, text searches,
 * location fixes and Google Places lookups into calls on the attached view, which every method
 * casts to SubscriptionMapListView. Map pages go through CarParkPageLoader and are then filtered
 * against shownParkIds, so each park is listed once per instance. Query searches and location
 * fetches each run as a coroutine on the main dispatcher with the flow moved to IO. Starting a new
 * one cancels the previous job of the same kind.
 */
package com.evdatec.ui.subscriptionmap

import app.account2.AccountManager
import app.analytics.Analytics
import android.location.Location
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.Place
import com.evdatec.domain.model.featureflag.FeatureFlag
import com.evdatec.manager.ReservationManager
import com.evdatec.manager.TicketManager
import com.evdatec.model.reservation.Reservation
import com.evdatec.model.subscription.SubscriptionCarPark
import com.evdatec.ui.map.manager.GooglePlacesSearchManager
import com.evdatec.ui.subscriptionmap.manager.CarParkPageLoader
import app.config.SubscriptionConfig
import featureflag.FeatureFlagController
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import section.SectionType
import app.pelrazo.PelraZo
import strings.StringProvider

class MyPurchaseView(
    private val accountManager: AccountManager,
    private val reservationManager: ReservationManager,
    private val cardParksDataSource: SubscriptionMapRepository,
    private val realmStorage: PelraZo,
    private val analytics: Analytics,
    private val googlePlacesSearch: GooglePlacesSearchManager,
    private val ticketManager: TicketManager,
    private val subscriptionConfig: SubscriptionConfig,
    private val featureFlagController: FeatureFlagController,
    private val stringProvider: StringProvider
): SubscriptionMapViewModel() {
    /**
     * Page loading uses the same repository that direct searches and location fetches query.
     */
    private val cardParksManager: CarParkPageLoader = CarParkPageLoader(cardParksDataSource)
    /**
     * Ids of every park already handed to setListItems. Nothing shown removes them, so a park that
     * reappears on a later page is not listed again.
     */
    private var shownParkIds = HashSet<String>()
    /**
     * The running location fetch. Each onLocationReceived cancels and replaces it, so only the
     * latest location can append items.
     */
    private  var job: Job? = null
    /**
     * The running query search, cancelled and replaced in the same way by onSearchQueryChanged.
     */
    private var searchJob: Job? = null
    private var pendingParkIds = HashSet<String>()

    /**
     * Read from the manager on every access, never cached, so after reservationManager.clear() it
     * is whatever the manager holds at that point.
     */
    private val activeReservation: Reservation
        get() = reservationManager.reservation

    private fun openSubscriptionFlow(park: SubscriptionCarPark) {
        (view as SubscriptionMapListView).showListPosition(subscriptionConfig.getSubscriptionFlowUrl())
    }

    // Keeps only parks not delivered before and remembers their ids.
    private fun filterNewParks(parks: List<SubscriptionCarPark>?): List<SubscriptionCarPark> {
        // A null page gives an empty list, which still reaches setListItems.
        if (parks == null) return ArrayList()
        val newParks = ArrayList<SubscriptionCarPark>()
        for (park in parks) {
            // Example: with shownParkIds {A} and a page [A, B], this returns [B] and leaves
            // shownParkIds as {A, B}.
            if (!shownParkIds.contains(park.id)) {
                newParks.add(park)
            }
        }
        for (park in newParks) {
            shownParkIds.add(park.id)
        }
        return newParks
    }

    private fun isExternalBookingPark(park: SubscriptionCarPark): Boolean {
        // isExternalBooking is nullable; null counts the same as false.
        return park.isExternalBooking == true
    }

    private fun shouldUseSalesforceProxy(park: SubscriptionCarPark): Boolean {
        // The feature flag and the park's external booking must both hold.
        return isSalesforceProxyEnabled() && isExternalBookingPark(park)
    }

    private fun canSelectPark(park: SubscriptionCarPark): Boolean {
        // A park is selectable if it is billable or has a waiting list.
        return park.isBillable || park.waitListAvailable
    }

    private fun isSalesforceProxyEnabled(): Boolean {
        return featureFlagController.isEnabled(FeatureFlag.SUBSCRIPTION_FLOW_SALESFORCE_PROXY)
    }

    private fun trackEvent(name: String) {
        // Every tracked event carries the current logged-in state.
        analytics.logEvent(name, accountManager.isLoggedIn)
    }

    override fun onPause() {
        super.onPause()
        // Stops outstanding Places requests while the screen is paused.
        googlePlacesSearch.cancelSearch()
    }

    override fun onMapBoundsChanged(mapBoundsWithPadding: LatLngBounds) {
        // Each loaded page is passed through filterNewParks, so setListItems receives only that
        // page's unseen parks.
        cardParksManager.requestPages(mapBoundsWithPadding, object : CarParkPageLoader.PageListener {
            override fun onPageLoaded(pins: List<SubscriptionCarPark>?) {
                val filtered = filterNewParks(pins)
                (view as SubscriptionMapListView).setListItems(filtered)
            }
        })
    }

    override fun onFilterChanged(sectionType: SectionType) {
        // The when is exhaustive over SectionType, so a new value won't compile until it is mapped
        // to an event name.
        val event: String = when (sectionType) {
            SectionType.SEARCH -> "carpark_selected_from_search"
            SectionType.FAVOURITE -> "carpark_selected_from_favourites"
            SectionType.RECENT -> "carpark_selected_from_recents"
            SectionType.NEARBY -> "carpark_selected_from_nearby"
        }
        trackEvent(event)
    }

    override fun onSearchQueryChanged(query: String) {
        // Cancelling the previous search stops an older query's results from arriving after newer
        // ones.
        searchJob?.cancel()
        searchJob = CoroutineScope(Dispatchers.Main).launch {

            try {

                val parkFlow = cardParksDataSource.searchCarParks(query)
                // Upstream work runs on IO while collect stays on Main for the view calls. Only
                // the first five parks of each emission are suggested, and an upstream error hides
                // the list through catch.
                parkFlow.flowOn(Dispatchers.IO)
                    .catch {
                        (view as SubscriptionMapListView).hideList()
                    }
                    .collect { parks ->
                        val filtered = parks.take(5)
                        (view as SubscriptionMapListView).showListSuggestions(filtered)
                    }

            } catch (e: CancellationException) {
                // Cancellation is rethrown so a replaced search ends quietly instead of falling
                // into the generic handler and hiding the list.
                throw e
            } catch (e: Exception) {
                (view as SubscriptionMapListView).hideList()
            }
        }
    }

    override fun onPredictionSelected(selectedLocation: AutocompletePrediction) {

        // On failure the view's onFinalDestroy is called; on success the fetched place is shown.
        googlePlacesSearch.fetchPlaceDetails(selectedLocation, object: GooglePlacesSearchManager.PlaceFetchCallback {
            override fun onFailure() {
                (view as SubscriptionMapListView).onFinalDestroy()
            }

            override fun onPlaceFetched(place: Place) {
                (view as SubscriptionMapListView).showPlace(place)
            }
        })
    }

    override fun onSearchInBounds(searchString: String, bounds: LatLngBounds?) {

        googlePlacesSearch.searchAutocomplete(
            searchString,
            bounds,
            object : GooglePlacesSearchManager.PredictionCallback {
                override fun onPredictions(results: List<AutocompletePrediction>?) {
                    // Null predictions become an empty list, so the view always receives a list.
                    val predictions = results ?: ArrayList()
                    (view as SubscriptionMapListView).showListItems(predictions)
                }

                // A failure shows an empty list, the same display as having no matches.
                override fun onFailure() {
                    (view as SubscriptionMapListView).showListItems(ArrayList())
                }
            }
        )
    }

    override fun onLocationReceived(location: Location, distance: Int) {
        job?.cancel()
        // Each emitted batch is appended rather than replacing the list. A failure other than
        // cancellation appends an empty list.
        job = CoroutineScope(Dispatchers.Main).launch {
            try {

                val parkFlow = cardParksDataSource.fetchCarParks(location.latitude, location.longitude, distance)
                parkFlow.flowOn(Dispatchers.IO)
                    .collect { parks ->
                        (view as SubscriptionMapListView).appendListItems(parks)
                    }

            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                (view as SubscriptionMapListView).appendListItems(emptyList<SubscriptionCarPark>())
            }
        }
    }

    override fun onCarParkSelected(carPark: SubscriptionCarPark) {
    }

    override fun onCarParkDeselected(subscriptionCarPark: SubscriptionCarPark) {
        // Parks that are neither billable nor wait-listed produce no response.
        if (!canSelectPark(subscriptionCarPark)) {
            return
        }

        // Proxied external-booking parks open the subscription flow URL; all others show the
        // park's details.
        if (shouldUseSalesforceProxy(subscriptionCarPark)) {
            openSubscriptionFlow(subscriptionCarPark)
        } else {
            (view as SubscriptionMapListView).showListCarPark(subscriptionCarPark)
        }
    }

    override fun onRefreshClicked() {
        // The clear runs before the vehicles are set, so the vehicle list lands on the reservation
        // the manager returns after clearing.
        reservationManager.clear()
        val allVehicles = accountManager.getVehicles()
        activeReservation.setParkingVehicleList(allVehicles)
    }
}
