/*
 * Two payment method kinds, with getEntries returning a list built once from values() at class
 * load.
 */
package com.evdatec.domain.model.account;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PaymentMethodType {
    CREDIT_CARD, PREAUTHORIZED_DEBIT;

    private static final EnumEntries<PaymentMethodType> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<PaymentMethodType> getEntries() {
        return $ENTRIES;
    }
}
