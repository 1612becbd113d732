// Stand-in for Places SDK's RectangularBounds.
package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * Unlike the SDK class, this stub has no getSouthwest or getNortheast.
 */
public final class RectangularBounds implements LocationBias {

    private final LatLng southwest;
    private final LatLng northeast;

    private RectangularBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }

    public static RectangularBounds newInstance(LatLng southwest, LatLng northeast) {
        return new RectangularBounds(southwest, northeast);
    }

    /** Stand-in only: whether point lies inside. */
    public boolean contains(LatLng point) {
        return new LatLngBounds(southwest, northeast).contains(point);
    }
}
