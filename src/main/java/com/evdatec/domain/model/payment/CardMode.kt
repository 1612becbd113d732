/*
 * Pairs each card mode with its display string, read through value.
 */
package com.evdatec.domain.model.payment

enum class CardMode {

    CREDIT {
        override val value: String = "Credit"
    },
    DEBIT {
        override val value: String = "Debit"
    };

    abstract val value:String
}
