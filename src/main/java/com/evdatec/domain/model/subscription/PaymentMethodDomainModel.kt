/*
 * Describes a stored payment method by its type, card type and last four digits.
 */
package com.evdatec.domain.model.subscription

import java.io.Serializable

data class PaymentMethodDomainModel(
    val paymentMethodType: String,
    val cardType: String,
    val lastFour: String,
) : Serializable {
    /**
     * True only when the type string exactly equals TYPE_CREDIT_CARD, so TYPE_PAD or any other
     * value gives false.
     */
    fun isPaymentAvailable(): Boolean {
        return paymentMethodType == TYPE_CREDIT_CARD
    }

    companion object {
        const val TYPE_CREDIT_CARD = "CREDIT_CARD"
        const val TYPE_PAD = "PREAUTHORIZED_DEBIT"
    }
}
