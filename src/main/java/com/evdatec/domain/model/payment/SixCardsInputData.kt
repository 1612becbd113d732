package com.evdatec.domain.model.payment

/**
 * Needs a year of at least two characters for expirationDateMMYY; "12" with "2027" gives "1227".
 */
data class SixCardsInputData(
    var cardNumber: String,
    var nameOnCard: String,
    var expirationMonth: String,
    var expirationYear: String,
    var securityCode: String,
    var cardType: String,
    var zipcode: String,
    var address: String
) {
    // Month followed by the last two digits of the year
    val expirationDateMMYY get() =
        expirationMonth + expirationYear.substring(expirationYear.length - 2)
}
