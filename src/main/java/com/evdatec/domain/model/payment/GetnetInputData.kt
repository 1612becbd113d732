/*
 * Holds mutable card, billing and contact fields for one payment request, with an expiry in MMYY
 * form derived from them.
 */
package com.evdatec.domain.model.payment

data class GetnetInputData(var cardNumber: String,
                      var nameOnCard: String,
                      var expirationMonth: String,
                      var expirationYear: String,
                      var securityCode: String,
                      var cardType: String,
                      var address: String,
                      var zipcode: String,
                      var email: String,
                      var firstName: String,
                      var lastName: String) {
        /**
         * Adds the last two year characters to the month as stored, so "07" and "2026" give
         * "0726"; a one-character year throws.
         */
        val expirationDateMMYY: String get() = expirationMonth + expirationYear.substring(expirationYear.length - 2)
}
