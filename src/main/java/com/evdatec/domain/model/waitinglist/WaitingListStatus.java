package com.evdatec.domain.model.waitinglist;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Per the constant docs, a listing goes ACTIVE, then CONFIRMED, then FULFILLED. CANCELLED can
 * follow either of the first two.
 */
public enum WaitingListStatus {

    /**
     * User has been added to waiting list.
     */
    ACTIVE,

    /**
     * User has received an offer for a specific car park.
     */
    CONFIRMED,

    /**
     * Was one of before states, but listing was cancelled along way.
     */
    CANCELLED,

    /**
     * User was offered space and purchased it.
     */
    FULFILLED;

    /**
     * Built once in declaration order. Reordering the constants changes iteration order and
     * ordinals.
     */
    private static final EnumEntries<WaitingListStatus> entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<WaitingListStatus> getEntries() {
        return entries;
    }

}
