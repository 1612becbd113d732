// Stand-in for Google Maps SDK's Projection: what the current camera shows.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

public final class Projection {

    private final GoogleMap map;

    Projection(GoogleMap map) {
        this.map = map;
    }

    /** The part of the map inside the padding. */
    public VisibleRegion getVisibleRegion() {
        int[] area = map.paddedArea();
        LatLng nearLeft = map.fromScreen(area[0], area[3]);
        LatLng nearRight = map.fromScreen(area[2], area[3]);
        LatLng farLeft = map.fromScreen(area[0], area[1]);
        LatLng farRight = map.fromScreen(area[2], area[1]);
        return new VisibleRegion(nearLeft, nearRight, farLeft, farRight, new LatLngBounds(nearLeft, farRight));
    }
}
