/*
 * Three delivery constants; getEntries exposes a Kotlin EnumEntries list built once at class load
 * from values(), so it follows declaration order.
 */
package com.evdatec.domain.model.subscription;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/*
    This class holds subscription delivery types
 */
public enum DeliveryType {

    PICK_UP,

    EXPRESS,

    STANDARD;

    private static final EnumEntries<DeliveryType> entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<DeliveryType> getEntries() {
        return entries;
    }

}
