/*
 * Records which payment methods a car park accepts; hasAny checks only the six flags and ignores
 * the free-text other.
 */
package com.evdatec.domain.model.carparkdata

data class CarParkPayments(
    val visa: Boolean,
    val masterCard: Boolean,
    val americanExpress: Boolean,
    val debit: Boolean,
    val phone: Boolean,
    val cash: Boolean,
    val other: String
) {
    fun hasAny() = visa || masterCard || americanExpress || debit || phone || cash
}
