/*
 * Nine reservation kinds such as PARK_NOW, BOOK_IN_ADVANCE, SEASON_TICKET and LATE_PAY; getEntries
 * returns all nine in declaration order, built once from values().
 */
package com.evdatec.domain.model.reservation;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ReservationType {
    PARK_NOW,
    PARK_YOU_GO,
    BOOK_IN_ADVANCE,
    SEASON_TICKET,
    SEASON_TICKET_WAITING_LIST,
    EVENT,
    LATE_PAY,
    PREPAID_CARD,
    PAY_NOW;

    private static final EnumEntries<ReservationType> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<ReservationType> getEntries() {
        return $ENTRIES;
    }
}
