/*
 * Describes a boleto payment method for the PaymentMethod interface, holding a document number
 * plus address parts that default to empty strings.
 */
package com.evdatec.domain.model.account

class Boleto(
    val documentNr: String,
    val zipCode: String = "",
    val street: String = "",
    val streetNr: String = "",
    val district: String = "",
    val city: String = "",
    val state: String = "",
    val documentType: String = DOCUMENT_TYPE_CNPJ
) : PaymentMethod {

    override val paymentDescription: String
        get() = ""

    override val paymentName: String
        get() = "Pay by Boleto"

    override val paymentNameShort: String
        get() = paymentName

    companion object {
        /**
         * Used as the documentType when the caller passes none.
         */
        private const val DOCUMENT_TYPE_CNPJ = "CNPJ"
    }
}
