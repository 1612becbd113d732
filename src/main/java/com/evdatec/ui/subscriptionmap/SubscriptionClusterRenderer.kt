/*
 * Draws the subscription map's markers on top of DefaultClusterRenderer. Clusters become a
 * generated bitmap showing the item count over a background picked from the cluster's contents.
 * Single SubscriptionCarPark items get one of two pin icons built once in init, and each rendered
 * item marker is reported to the listener passed to the constructor.
 */
package com.evdatec.ui.subscriptionmap

import android.content.Context
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterItem
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.view.DefaultClusterRenderer
import com.google.maps.android.ui.IconGenerator
import com.google.maps.android.ui.SquareTextView
import com.evdatec.R
import com.evdatec.domain.model.carparkdata.CarPark
import com.evdatec.model.mapper.CarParkDataMapper
import com.evdatec.model.subscription.SubscriptionCarPark
import app.util2.MapIconFactory

class SubscriptionClusterRenderer(
    private val context: Context,
    mapPinIcon: MapPinIcons,
    map: GoogleMap?,
    clusterManager: ClusterManager<ClusterItem>?,
    private val onClusterItemRenderListener: (Marker?, ClusterItem?) -> Unit,
) : DefaultClusterRenderer<ClusterItem>(context, map, clusterManager) {

  private val iconGenerator = IconGenerator(context)
  private val unavailableIcon: BitmapDescriptor
  private val availableIcon: BitmapDescriptor

  /**
   * Icons are created once here and reused for every marker rather than built per render.
   */
  init {
    iconGenerator.setContentView(createIconView(context))
    iconGenerator.setTextAppearance(R.style.ClusteredIcon)
    unavailableIcon = MapIconFactory.createIcon(context, mapPinIcon.unavailableIconId)
    availableIcon = MapIconFactory.createIcon(context, mapPinIcon.availableIconId)
  }

  private fun createIconView(context: Context): SquareTextView {
    // 12 dp of padding in pixels, e.g. 24 px at density 2.0, truncated toward zero by toInt.
    val paddingPx = (12 * context.resources.displayMetrics.density).toInt()
    return SquareTextView(context).apply {
      layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
      id = R.id.text
      setPadding(paddingPx, paddingPx, paddingPx, paddingPx)
    }
  }

  /**
   * all on an empty item list is true, so an empty cluster also gets the Indigo background; a null
   * cluster gets the default.
   */
  private fun getClusterIconResource(cluster: Cluster<ClusterItem>?): Int =
      when {
        // Every item is an OPnGO car park
        cluster?.items?.all { it is CarPark && with(CarParkDataMapper) { it.isOPnGOCarPark() } } == true -> R.drawable.ic_indigo_cluster
        // Default
        else -> R.drawable.ic_substription_mode_cluster
      }

  private fun applyMarkerIcon(
      carPark: SubscriptionCarPark,
      options: MarkerOptions?,
  ) {
    // isExternalBooking is nullable, so only an explicit true counts; e.g. a car park that is not
    // billable and has a null external booking gets the unavailable icon.
    if (carPark.isBillable || carPark.isExternalBooking == true) {
      options?.icon(availableIcon)
    } else {
      options?.icon(unavailableIcon)
    }
  }

  override fun onBeforeClusterItemRendered(
      clusterItem: ClusterItem,
      markerOptions: MarkerOptions?,
  ) {
    // super runs first so these icons override the default; items of other types keep the default
    // marker.
    super.onBeforeClusterItemRendered(clusterItem, markerOptions)
    if (clusterItem is SubscriptionCarPark) {
      applyMarkerIcon(clusterItem, markerOptions)
    }
  }

  override fun onBeforeClusterRendered(cluster: Cluster<ClusterItem>?, markerOptions: MarkerOptions?) {
    // super is not called, so the generated count icon fully replaces the default cluster look;
    // the shared iconGenerator gets a new background on each call.
    val drawable = ContextCompat.getDrawable(context, getClusterIconResource(cluster))
    iconGenerator.setBackground(drawable)
    val icon = iconGenerator.makeIcon(cluster?.size.toString())
    markerOptions?.icon(BitmapDescriptorFactory.fromBitmap(icon))
  }

  override fun onClusterItemRendered(clusterItem: ClusterItem?, marker: Marker?) {
    super.onClusterItemRendered(clusterItem, marker)
    onClusterItemRenderListener(marker, clusterItem)
  }
}
