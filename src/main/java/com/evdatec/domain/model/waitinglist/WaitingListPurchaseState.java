/*
 * Three waiting-list purchase states; getEntries returns a Kotlin EnumEntries list built once from
 * values(), in declaration order.
 */
package com.evdatec.domain.model.waitinglist;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum WaitingListPurchaseState {

    NO_ACTION,

    ADDED_TO_LIST,

    MADE_PURCHASE;

    private static final EnumEntries<WaitingListPurchaseState> entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<WaitingListPurchaseState> getEntries() {
        return entries;
    }

}
