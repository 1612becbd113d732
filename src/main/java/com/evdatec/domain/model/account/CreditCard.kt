/*
 * Models a saved credit card as a PaymentMethod, built directly or from an AccountCardDetailsModel
 * whose nulls become empty strings, zero or false. At construction it derives a masked last-four
 * label and a slash-separated expiry, which feed the display names.
 */
package com.evdatec.domain.model.account

data class CreditCard(
    val cardId: Long,
    val cardIdV3: String,
    val cardLast4Long: String,
    val expDate: String,
    val cardName: String,
    val cardType: String,
    val ccToken: String,
    val isDefault: Boolean,
    val isActive: Boolean,
    val address: String?,
    val zipcode: String?
) : PaymentMethod {

    private var cardLast4Short: String = cardLast4Long.toShortFormat()
    var expDateFormatted: String = expDate.formatExpDate()

    constructor(cardDetailsResponse: AccountCardDetailsModel) : this(
        cardId = cardDetailsResponse.id ?: 0L,
        cardIdV3 = cardDetailsResponse.idV3.orEmpty(),
        cardLast4Long = cardDetailsResponse.cardLast4.orEmpty(),
        expDate = cardDetailsResponse.expDate.orEmpty(),
        cardName = cardDetailsResponse.name.orEmpty(),
        cardType = cardDetailsResponse.cardType.orEmpty(),
        ccToken = cardDetailsResponse.ccToken.orEmpty(),
        isDefault = cardDetailsResponse.isDefault ?: false,
        isActive = cardDetailsResponse.isActive ?: false,
        address = cardDetailsResponse.address,
        zipcode = cardDetailsResponse.zipcode
    )

    override val paymentDescription: String
        get() = if (expDateFormatted.isNotEmpty()) {
            listOf(cardType, expDateFormatted).joinToString()
        } else cardType

    override val paymentName: String
        get() = listOf(cardName, cardLast4Short).joinToString()

    override val paymentNameShort: String
        get() = cardLast4Short

    /**
     * Splits after the first two characters, so "1225" becomes "12/25"; an empty string stays
     * empty.
     */
    private fun String.formatExpDate(): String {
        var expDateFormatted = ""
        if (length > 0) {
            expDateFormatted = substring(0, 2)
            val opposite = substring(2)
            expDateFormatted = "$expDateFormatted/$opposite"
        }
        return expDateFormatted
    }

    private fun String.toShortFormat(): String {
        // takeLast keeps the whole string when it is shorter than four, so "42" yields "•••• 42".
        val last4 = this.takeLast(4)
        return "••••" + " " + last4
    }
}
