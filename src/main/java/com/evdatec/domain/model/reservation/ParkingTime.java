package com.evdatec.domain.model.reservation;

import java.io.Serializable;

import xg.t_2;

/**
 * Fields are final and stored as passed. Keeping the start before the end is the caller's job.
 */
public final class ParkingTime implements Serializable {

    private final t_2 chosenFromDateTime;

    private final t_2 chosenToDateTime;

    public ParkingTime(
        t_2 chosenFromDateTime,
        t_2 chosenToDateTime
    ) {
        this.chosenFromDateTime = chosenFromDateTime;
        this.chosenToDateTime = chosenToDateTime;
    }

    public final t_2 getChosenFromDateTime() {
        return this.chosenFromDateTime;
    }

    public final t_2 getChosenToDateTime() {
        return this.chosenToDateTime;
    }
}
