// Stand-in for Play services' LocationRequest: the wanted update interval.
package com.google.android.gms.location;

public final class LocationRequest {

    private long interval = 3600000L;

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public LocationRequest setInterval(long millis) {
        interval = millis;
        return this;
    }
}
