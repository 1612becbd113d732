package com.evdatec.ui.reservation.duration;

import com.evdatec.model.reservation.ParkingLocation;
import com.evdatec.model.reservation.Reservation;

import app.util2.DateUtils;

/**
 * Stateless singleton. The private constructor keeps INSTANCE as the only instance.
 */
public final class ReservationTimeZoneResolver {

    public static final ReservationTimeZoneResolver INSTANCE = new ReservationTimeZoneResolver();

    private ReservationTimeZoneResolver() {

    }

    // Falls back to the default time zone when the reservation has no location time zone
    public final String getTimeZoneIdOf(Reservation reservation) {
        // A null reservation or a reservation without a parking location is handled like a missing
        // zone id, so null input never throws here.
        ParkingLocation location = reservation != null ? reservation.getParkingLocation() : null;
        String id = location != null ? location.getTimeZoneId() : null;
        // Only null triggers the fallback. Any non-null id is returned unchanged.
        if (id == null) {
            return DateUtils.INSTANCE.getTimeZoneId();
        }
        return id;
    }
}
