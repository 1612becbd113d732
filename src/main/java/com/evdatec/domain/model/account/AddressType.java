/*
 * Two address kinds, BILLING and HOME, with getEntries returning a list built once from values().
 */
package com.evdatec.domain.model.account;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AddressType {
    BILLING, HOME;

    private static final EnumEntries<AddressType> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<AddressType> getEntries() {
        return $ENTRIES;
    }

    @Override
    public String toString() {
        // Gives the bare constant name, for example "HOME".
        return name();
    }
}
