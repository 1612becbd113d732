/*
 * Two parking flows, ONE_TIME and SUBSCRIPTION; getEntries returns both in declaration order from
 * one cached list.
 */
package com.evdatec.domain.model.parking;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ParkingFlow {
    ONE_TIME,
    SUBSCRIPTION;

    private static final EnumEntries<ParkingFlow> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<ParkingFlow> getEntries() {
        return $ENTRIES;
    }
}
