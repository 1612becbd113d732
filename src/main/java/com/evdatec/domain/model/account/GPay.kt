package com.evdatec.domain.model.account

/**
 * Google Pay as the way to pay a reservation or a ticket.
 */
class GPay : PaymentMethod {

    override val paymentDescription: String
        get() = ""

    override val paymentName: String
        get() = "Google Pay"

    override val paymentNameShort: String
        get() = paymentName
}
