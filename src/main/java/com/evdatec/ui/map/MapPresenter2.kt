/*
 * Defines what a map screen's presenter must handle, binding a MapView and a MapPresenter model
 * through BasePresenter. Apart from a tag it holds no state, and every callback is abstract, so
 * camera, cluster, search, filter, parking-time, permission and car-park actions are all
 * implemented by subclasses. onClusterItemRendered takes the marker before the item, the same
 * order as the renderer's listener function type.
 */
package com.evdatec.ui.map

import app.mvp.BasePresenter
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterItem
import com.evdatec.domain.model.carparkdata.CarPark
import com.evdatec.domain.model.event.Event
import com.evdatec.domain.model.reservation.ParkingTime
import com.evdatec.ui.filter.ParkingFeature
import section.SectionType

abstract class MapPresenter2(
    view: MapView
    , model: MapPresenter
) : BasePresenter<MapView, MapPresenter>(view, model) {
    companion object {
        /**
         * Held in the companion, so every subclass shares the value "MapPresenter2" rather than
         * its own class name.
         */
        val tag: String = MapPresenter2::class.java.simpleName
    }

    abstract fun onCameraMoveStarted()

    abstract fun onDialogConfirmed()

    /**
     * The cluster and item arguments here are nullable, so implementations must handle a missing
     * value.
     */
    abstract fun onClusterClicked(cluster: Cluster<ClusterItem>?)

    abstract fun onClusterItemClicked(item: ClusterItem?)

    abstract fun onClusterItemRendered(marker: Marker?, item: ClusterItem?)

    abstract fun onEventSelected(event: Event)

    abstract fun onSeasonTicketRequested(carPark: CarPark)

    abstract fun onBrowserNotFound()

    abstract fun onFiltersUpdated()

    abstract fun onFilterCleared(filter: ParkingFeature)

    abstract fun onDateButtonClicked()

    abstract fun onPlaceSuggestionSelected(prediction: AutocompletePrediction?)

    abstract fun onInfoWindowDetailsClicked(clusterItem: ClusterItem)

    abstract fun onCarParkDetailsRequested(park: CarPark?)

    abstract fun onSearchRequested()

    abstract fun onMapClicked()

    /**
     * Takes whether location is switched on and whether the app may use it.
     */
    abstract fun onMapLoaded(isLoading: Boolean, isError: Boolean)

    abstract fun onClusterItemCentered(clusterItem: ClusterItem)

    abstract fun onCarParkFavoriteToggled(item: CarPark?)

    abstract fun onCarParkBookingRequested(carPark: CarPark)

    abstract fun onCarParkNavigationRequested(park: CarPark?, sectionType: SectionType)

    abstract fun onSearchCleared()

    abstract fun onSearchOpened()

    abstract fun onSearchQueryChanged(query: CharSequence?, fromMarker: Boolean)

    abstract fun onMapRefreshRequested()

    /**
     * Both may be null.
     */
    abstract fun onParkingTimeChanged(time: ParkingTime?, text: CharSequence?)

    abstract fun onFilterButtonClicked()

    abstract fun onSearchSwitchChanged(visible: Boolean)

    abstract fun onSearchFieldTouched()

    abstract fun onCarParkInfoRequested(carPark: CarPark)

    /**
     * The place id is nullable, so implementations must handle a selection without an id.
     */
    abstract fun onPlaceIdSelected(placeId: String?)

    abstract fun onLocationPermissionGranted()

    /**
     * The bounds arrive already tied to padding, as the parameter name says; implementations
     * receive them as given.
     */
    abstract fun onCameraBoundsChanged(mapBoundsWithPadding: LatLngBounds)
}
