/*
 * Holds one stored payment method as the account v3 API returns it. Every field is nullable, so
 * callers must handle absent values.
 */
package com.evdatec.data.dto.api.account.v3.response

data class PaymentMethodResponse(
    val id: String?,
    val defaultInd: Boolean?,
    val token: String?,
    val nameOnCard: String?,
    val cardType: String?,
    val lastFour: String?,
    val expireMonth: Int?,
    val expireYear: Int?,
    val paymentMethodType: String?,
    val address: String?,
    val postalCode: String?
)
