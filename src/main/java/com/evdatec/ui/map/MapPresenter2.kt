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
import sections.SectionType

/**
 * Contract for the map screen: each method handles one view or map event.
 */
abstract class MapPresenter2(
    view: MapView
    , model: MapModel
) : BasePresenter<MapView, MapModel>(view, model) {
    companion object {
        /**
         * Built from MapPresenter2 itself, so every subclass shares this tag.
         */
        val tag: String = MapPresenter2::class.java.simpleName
    }

    abstract fun onMyQrClicked()

    abstract fun onScanTicketClicked()

    abstract fun onClusterClicked(cluster: Cluster<ClusterItem>)

    abstract fun onClusterItemClicked(clusterItem: ClusterItem)

    /**
     * Receives both the marker and its item, so the tapped item needs no lookup from the marker.
     */
    abstract fun onMarkerInfoClicked(clickedMarker: Marker, clusterItem: ClusterItem)

    abstract fun onEventSelected(event: Event)

    abstract fun onCarParkSelected(carPark: CarPark)

    abstract fun onMapLoaded()

    abstract fun onMyLocationClicked()

    abstract fun onFilterApplied(parkingFeature: ParkingFeature)

    abstract fun onFilterClicked()

    abstract fun onPlaceSuggestionSelected(placePrediction: AutocompletePrediction)

    abstract fun onMarkerSelected(marker: ClusterItem)

    abstract fun onCarParkDetailsRequested(carPark: CarPark)

    abstract fun onSearchRequested()

    abstract fun onCurrentLocationRequested()

    /**
     * isInitialLoading separates the first load from later reloads.
     */
    abstract fun onLoadingStateChanged(isLoading: Boolean, isInitialLoading: Boolean)

    abstract fun onClusterItemDeselected(clusterItem: ClusterItem)

    abstract fun onCarParkFavoriteToggled(carPark: CarPark)

    abstract fun onCarParkBookingRequested(carPark: CarPark)

    /**
     * sectionType may be null.
     */
    abstract fun onCarParkNavigationRequested(carPark: CarPark, sectionType: SectionType?)

    abstract fun onSearchCleared()

    abstract fun onSearchOpened()

    abstract fun onSearchQueryChanged(query: CharSequence, isUserInProgress: Boolean)

    abstract fun onMapRefreshRequested()

    /**
     * searchText may be null.
     */
    abstract fun onParkingTimeChanged(parkingTime: ParkingTime, searchText: CharSequence?)

    abstract fun onRetryLoad()

    abstract fun onDirectionsClicked()

    abstract fun onTrafficVisibilityChanged(visible: Boolean)

    abstract fun onInitialize()

    abstract fun onCarParkInfoRequested(carPark: CarPark)

    abstract fun onPlaceIdSelected(placeId: String)

    /**
     * bounds may be null.
     */
    abstract fun onCameraBoundsChanged(bounds: LatLngBounds?)
}
