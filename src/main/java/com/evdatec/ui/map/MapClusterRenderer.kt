/*
 * Draws clustered car-park markers on a Google Map by extending the maps-utils
 * DefaultClusterRenderer. For a single item, the base class prepares the marker options first; a
 * car park then gets one of five bitmap icons built at construction. OP'n GO is checked first,
 * then West Park or regular car parks pick an available or unavailable icon according to mapMode.
 * For a cluster, one shared IconGenerator draws the item count over a background chosen by whether
 * every item is OP'n GO. After a single item's marker exists, the listener passed in receives the
 * marker and the item.
 */
package com.evdatec.ui.map

import android.content.Context
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.util2.MapIconFactory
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
import com.evdatec.Indigo
import com.evdatec.R
import com.evdatec.domain.model.carparkdata.CarPark
import com.evdatec.model.carparkdata.CarParkClusterItem
import com.evdatec.model.mapper.CarParkDataMapper
import com.evdatec.ui.subscriptionmap.SubscriptionMarkerState

class MapClusterRenderer(
    map: GoogleMap?,
    clusterManager: ClusterManager<ClusterItem>?,
    private val context: Context,
    private val mapMode: MapMode,
    private val onClusterItemRenderedListener: (Marker?, ClusterItem?) -> Unit
) : DefaultClusterRenderer<ClusterItem>(context, map, clusterManager) {
    /**
     * One generator is reused for all clusters; its background is replaced before each cluster is
     * drawn, so no cluster inherits another's look.
     */
    private val clusterIconGenerator = IconGenerator(context)
    /**
     * The icons are created once here and reused for every marker, rather than being rebuilt on
     * each render.
     */
    private val availableIcon = MapIconFactory.createIcon(context, SubscriptionMarkerState.AVAILABLE.iconId)
    private val unavailableIcon = MapIconFactory.createIcon(context, SubscriptionMarkerState.UNAVAILABLE.iconId)
    private val opNGoIcon = MapIconFactory.createIcon(context, SubscriptionMarkerState.OP_N_GO.iconId)
    private val westParkAvailableIcon = MapIconFactory.createIcon(context, SubscriptionMarkerState.WEST_PARK_AVAILABLE.iconId)
    private val westParkUnavailableIcon = MapIconFactory.createIcon(context, SubscriptionMarkerState.WEST_PARK_UNAVAILABLE.iconId)

    /**
     * The content view and text style are set once, before the first cluster is drawn through
     * makeIcon.
     */
    init {
        clusterIconGenerator.setContentView(createClusterIconView(context))
        clusterIconGenerator.setTextAppearance(R.style.ClusterIconTextStyle)
    }
    private fun createClusterIconView(context: Context): SquareTextView {
        // Converts 12 density-independent units to pixels, dropping any fraction; at density 2.0
        // this gives 24 px on each side.
        val iconPadding = (12 * context.resources.displayMetrics.density).toInt()
        return SquareTextView(context).apply {
            setLayoutParams(ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            id = R.id.cluster_icon_view
            setPadding(iconPadding, iconPadding, iconPadding, iconPadding)
        }
    }
    // An empty cluster counts as OP'n GO only
    private fun getClusterIconResId(cluster: Cluster<ClusterItem>?): Int {
        // A null cluster or null items gives false, and so does any item that is not a CarParkClusterItem;
        // those clusters get the regular icon.
        val isOnlyOpNGo = cluster?.items?.all { it is CarParkClusterItem && with(CarParkDataMapper) { it.isOPnGOCarPark() } } ?: false
        return if (isOnlyOpNGo) R.drawable.cluster_icon_op_n_go else R.drawable.cluster_icon
    }

    private fun applyCarParkIcon(
        item: CarParkClusterItem,
        options: MarkerOptions?
    ) {
        // Branch order matters: a car park that is both OP'n GO and West Park gets the OP'n GO
        // icon, which does not depend on availability.
        when {
            with(CarParkDataMapper) { item.isOPnGOCarPark() } -> {
                options?.icon(opNGoIcon)
            }

            with(CarParkDataMapper) { item.isWestPark() } -> {
                applyModeIcon(
                    item = item,
                    options = options,
                    availableIcon = westParkAvailableIcon,
                    unavailableIcon = westParkUnavailableIcon
                )
            }

            else -> {
                applyModeIcon(
                    item = item,
                    options = options,
                    availableIcon = availableIcon,
                    unavailableIcon = unavailableIcon
                )
            }
        }
    }

    private fun applyModeIcon(
        item: CarParkClusterItem,
        options: MarkerOptions?,
        availableIcon: BitmapDescriptor,
        unavailableIcon: BitmapDescriptor
    ) {
        // BOOKABLE_MODE checks visibility against the currently loaded config; SELECTABLE_MODE
        // only checks MapBounds.hasGrsId, so one car park can show different icons in the two
        // modes.
        val isAvailable = when (mapMode) {
            MapMode.BOOKABLE_MODE -> MapBounds.isVisibleCarPark(item, Indigo.appDependencies.configProvider().currentConfig())
            MapMode.SELECTABLE_MODE -> MapBounds.hasGrsId(item)
        }

        // With null options, neither icon is set and the marker keeps whatever the base class gave
        // it.
        if (isAvailable) {
            options?.icon(availableIcon)
        } else {
            options?.icon(unavailableIcon)
        }
    }

    /**
     * Super runs first so that the custom icon overrides the base defaults; items that are not car
     * parks keep the base class icon.
     */
    override fun onBeforeClusterItemRendered(clusterItem: ClusterItem, options: MarkerOptions?) {
        super.onBeforeClusterItemRendered(clusterItem, options)
        if (clusterItem is CarParkClusterItem) {
            applyCarParkIcon(clusterItem, options)
        }
    }

    /**
     * Super is not called, so the default cluster icon is fully replaced by the generated bitmap.
     */
    override fun onBeforeClusterRendered(cluster: Cluster<ClusterItem>?, markerOptions: MarkerOptions?) {
        val iconResId = getClusterIconResId(cluster)
        val clusterIcon = ContextCompat.getDrawable(context, iconResId)
        clusterIconGenerator.setBackground(clusterIcon)
        // Draws the item count as text over the chosen background; a cluster of 7 items yields a
        // bitmap labelled "7".
        val formattedCount = clusterIconGenerator.makeIcon(cluster?.size.toString())
        markerOptions?.icon(BitmapDescriptorFactory.fromBitmap(formattedCount))
    }

    override fun onClusterItemRendered(clusterItem: ClusterItem?, marker: Marker?) {
        // Super runs first so the marker is registered before the listener sees it; note that the
        // listener takes the marker first and the item second.
        super.onClusterItemRendered(clusterItem, marker)
        onClusterItemRenderedListener(marker, clusterItem)
    }
}
