/*
 * Enumerates ten day states, covering adjacent months, today, past days and single, start, middle
 * and end selections; getEntries returns them in declaration order.
 */
package com.evdatec.domain.model.calendar;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DayViewState {
    PREVIOUS_MONTH,
    CURRENT_MONTH,
    TODAY,
    SELECTED_DAY_SINGLE,
    SELECTED_DAY_START,
    SELECTED_DAY_MIDDLE,
    SELECTED_DAY_END,
    SELECTED_DAY_PAST_FUTURE,
    CURRENT_MONTH_PAST,
    NEXT_MONTH;

    private static final EnumEntries<DayViewState> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<DayViewState> getEntries() {
        return $ENTRIES;
    }
}
