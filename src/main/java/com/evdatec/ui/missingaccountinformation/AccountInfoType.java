/*
 * Lists two kinds of account information, each holding a fixed int value (0 and 1), plus a Kotlin
 * entries list built from values().
 */
package com.evdatec.ui.missingaccountinformation;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AccountInfoType {
    DOCUMENT(0),
    PHONE_NUMBER(1);
    
    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int value;

    private AccountInfoType(final int value) {
        this.value = value;
    }
}
