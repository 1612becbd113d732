/*
 * Three pass kinds, PARKING, SUBSCRIPTION and TICKET; getEntries returns them in declaration order
 * from a cached list.
 */
package com.evdatec.domain.model.reservation;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PassType {

    PARKING,

    SUBSCRIPTION,

    TICKET;

    private static final EnumEntries<PassType> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<PassType> getEntries() {
        return $ENTRIES;
    }
}
