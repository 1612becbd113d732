/*
 * Two selection modes, BY_DURATION and PARK_UNTIL; getEntries returns a list built once at class
 * load from values().
 */
package com.evdatec.domain.model.parking;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ParkingSelectionMode {
    BY_DURATION,
    PARK_UNTIL;

    private static final EnumEntries<ParkingSelectionMode> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<ParkingSelectionMode> getEntries() {
        return $ENTRIES;
    }
}
