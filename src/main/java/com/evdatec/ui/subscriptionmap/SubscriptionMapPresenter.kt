/*
 * Declares the operations a subscription map presenter must provide, tied to SubscriptionMapView
 * and SubscriptionMapViewModel through BasePresenter. The contract covers map setup, cluster and
 * marker taps, car park details and actions, search, routing, parking time and loading state. It
 * holds no logic, so behaviour and call order are fixed by subclasses.
 */
package com.evdatec.ui.subscriptionmap

import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterItem
import com.evdatec.domain.model.reservation.ParkingTime
import com.evdatec.model.subscription.SubscriptionCarPark
import app.mvp.BasePresenter
import section.SectionType

abstract class SubscriptionMapPresenter(view: SubscriptionMapView, model: SubscriptionMapViewModel) :
  BasePresenter<SubscriptionMapView, SubscriptionMapViewModel>(view, model) {

  abstract fun showCluster(cluster: Cluster<ClusterItem>?)
  abstract fun showClusterItem(clusterItem: ClusterItem?)
  /**
   * Takes the same arguments as the renderer's onClusterItemRenderListener, (Marker?,
   * ClusterItem?), so it can be passed as that callback.
   */
  abstract fun updateMarker(marker: Marker?, clusterItem: ClusterItem?)
  abstract fun clearSelection()
  abstract fun hideBottomSheet()
  abstract fun onPlaceSelected(prediction: AutocompletePrediction?)
  abstract fun onMapReady()
  abstract fun selectClusterItem(clusterItem: ClusterItem)
  abstract fun showCarParkDetails(carPark: SubscriptionCarPark?)
  abstract fun onDetailsClosed()
  abstract fun onBookingClicked()
  abstract fun updateActionButtons(isEnabled: Boolean, isVisible: Boolean)
  abstract fun onFavouriteToggled(carPark: SubscriptionCarPark)
  abstract fun onShareClicked(carPark: SubscriptionCarPark)
  abstract fun onLocationPermissionGranted()
  abstract fun onClusterItemTapped(clusterItem: ClusterItem)
  abstract fun onCarParkSelected(carPark: SubscriptionCarPark)
  abstract fun showRouteTo(carPark: SubscriptionCarPark?, sectionType: SectionType)
  abstract fun updateParkingTime(parkingTime: ParkingTime?, updatePills: Boolean)
  abstract fun refreshCarParks()
  abstract fun showSearchQuery(query: CharSequence?, moveMap: Boolean)
  abstract fun onSearchCleared()
  abstract fun moveCameraToBounds(bounds: LatLngBounds)
  abstract fun showLoading()
  abstract fun hideLoading()
  abstract fun onMapLoaded()

  companion object {
    // Built from SubscriptionMapPresenter itself, so every subclass shares this tag.
    val TAG: String = SubscriptionMapPresenter::class.java.simpleName
  }
}
