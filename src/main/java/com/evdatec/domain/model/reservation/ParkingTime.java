/*
 * Holds a chosen start and end as ThreeTen backport ZonedDateTime values in final fields.
 * Implementing Serializable lets it be written by Java serialization, and the constructor checks
 * neither order nor null.
 */
package com.evdatec.domain.model.reservation;

import java.io.Serializable;

import org.threeten.bp.ZonedDateTime;

public final class ParkingTime implements Serializable {

    private final ZonedDateTime chosenFromDateTime;

    private final ZonedDateTime chosenToDateTime;

    public ParkingTime(
        ZonedDateTime chosenFromDateTime,
        ZonedDateTime chosenToDateTime
    ) {
        this.chosenFromDateTime = chosenFromDateTime;
        this.chosenToDateTime = chosenToDateTime;
    }

    public final ZonedDateTime getChosenFromDateTime() {
        return this.chosenFromDateTime;
    }

    public final ZonedDateTime getChosenToDateTime() {
        return this.chosenToDateTime;
    }
}
