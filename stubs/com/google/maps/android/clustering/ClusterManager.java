// Stand-in for Maps SDK utility library's ClusterManager: groups the items that lie within 100 dp of one
// another at the camera's zoom, has the renderer draw them, reclusters when the zoom changes and routes
// marker taps to the cluster and item listeners.
package com.google.maps.android.clustering;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class ClusterManager<T extends ClusterItem> implements GoogleMap.OnCameraIdleListener,
        GoogleMap.OnMarkerClickListener {

    public interface OnClusterClickListener<T extends ClusterItem> {
        boolean onClusterClick(Cluster<T> cluster);
    }

    public interface OnClusterItemClickListener<T extends ClusterItem> {
        boolean onClusterItemClick(T item);
    }

    private static final double MAX_DISTANCE_DP = 100;

    private final Context context;
    private final GoogleMap map;
    private final List<T> items = new ArrayList<>();
    private DefaultClusterRenderer<T> renderer;
    private OnClusterClickListener<T> clusterClickListener;
    private OnClusterItemClickListener<T> clusterItemClickListener;
    private float clusteredZoom = Float.NaN;

    public ClusterManager(Context context, GoogleMap map) {
        this.context = context;
        this.map = map;
        this.renderer = new DefaultClusterRenderer<>(context, map, this);
    }

    public DefaultClusterRenderer<T> getRenderer() {
        return renderer;
    }

    public void setRenderer(DefaultClusterRenderer<T> renderer) {
        // The old renderer is emptied first, but unlike the SDK, which reclusters once a new
        // renderer is set, this stub draws nothing with the new renderer until cluster() is called
        // again.
        this.renderer.onClustersChanged(Collections.emptySet());
        this.renderer = renderer;
    }

    public void setOnClusterClickListener(OnClusterClickListener<T> listener) {
        clusterClickListener = listener;
    }

    public void setOnClusterItemClickListener(OnClusterItemClickListener<T> listener) {
        clusterItemClickListener = listener;
    }

    public boolean addItem(T item) {
        return items.add(item);
    }

    public void clearItems() {
        items.clear();
    }

    /** Groups the items at the current zoom and hands the groups to the renderer. */
    public void cluster() {
        // Unlike the SDK, which clusters on a background thread and renders afterwards, this stub
        // runs at once on the calling thread, so the renderer already has the groups when cluster
        // returns.
        float zoom = map == null ? 0f : map.getCameraPosition().zoom;
        clusteredZoom = zoom;
        double worldSize = 256.0 * context.getResources().getDisplayMetrics().density * Math.pow(2.0, zoom);
        double span = MAX_DISTANCE_DP * context.getResources().getDisplayMetrics().density / worldSize / 2;
        Set<Cluster<T>> clusters = new LinkedHashSet<>();
        List<T> left = new ArrayList<>(items);
        while (!left.isEmpty()) {
            T first = left.get(0);
            double[] center = toWorld(first.getPosition());
            List<T> members = new ArrayList<>();
            for (T item : left) {
                double[] xy = toWorld(item.getPosition());
                if (Math.abs(xy[0] - center[0]) <= span && Math.abs(xy[1] - center[1]) <= span) {
                    members.add(item);
                }
            }
            left.removeAll(members);
            clusters.add(new Group<>(first.getPosition(), members));
        }
        renderer.onClustersChanged(clusters);
    }

    private static double[] toWorld(LatLng point) {
        double sin = Math.max(-0.9999, Math.min(0.9999, Math.sin(Math.toRadians(point.latitude))));
        return new double[] {(point.longitude + 180.0) / 360.0, 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)};
    }

    @Override
    public void onCameraIdle() {
        if (map != null && map.getCameraPosition().zoom != clusteredZoom) {
            cluster();
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        Cluster<T> cluster = renderer.getCluster(marker);
        if (cluster != null) {
            return clusterClickListener != null && clusterClickListener.onClusterClick(cluster);
        }
        T item = renderer.getClusterItem(marker);
        if (item != null) {
            return clusterItemClickListener != null && clusterItemClickListener.onClusterItemClick(item);
        }
        return false;
    }

    private static final class Group<T extends ClusterItem> implements Cluster<T> {
        private final LatLng position;
        private final List<T> items;

        Group(LatLng position, List<T> items) {
            this.position = position;
            this.items = items;
        }

        @Override
        public LatLng getPosition() {
            return position;
        }

        @Override
        public Collection<T> getItems() {
            return items;
        }

        @Override
        public int getSize() {
            return items.size();
        }
    }
}
