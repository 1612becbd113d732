package com.evdatec.domain.model.account

/**
 * A way to pay (a stored card, a Boleto) with the texts that show it.
 */
interface PaymentMethod {
    val paymentDescription: String
    val paymentName: String
    val paymentNameShort: String
}
