/*
 * Builds a credit-card request body, either directly or by mapping a SaveCCRequest's
 * lazAccountCardDetail, with the payment type fixed to CREDIT_CARD.
 */
package com.evdatec.data.dto.api.account.request

data class AddCreditCardRequest(
    val token: String,
    val paymentMethodType: String,
    val lastFour: String,
    val expireMonth: Int,
    val expireYear: Int,
    val cardType: String,
    val nameOnCard: String,
    val address: String,
    val postalCode: String
) {
    /**
     * A null request or missing detail field becomes an empty string or 0. expDate is split as
     * MMYY, so "0527" gives expireMonth 5 and expireYear 2027.
     */
    constructor(request: SaveCCRequest?) : this(
        token = request?.lazAccountCardDetail?.ccToken ?: "",
        paymentMethodType = "CREDIT_CARD",
        lastFour = request?.lazAccountCardDetail?.cardLast4 ?: "",
        expireMonth = request?.lazAccountCardDetail?.expDate?.substring(0,2)?.toInt() ?: 0,
        expireYear = request?.lazAccountCardDetail?.expDate?.let { it.substring(2).toInt() + 2000 } ?: 0,
        cardType = request?.lazAccountCardDetail?.cardType ?: "",
        nameOnCard = request?.lazAccountCardDetail?.name ?: "",
        address = request?.lazAccountCardDetail?.address ?: "",
        postalCode = request?.lazAccountCardDetail?.zipcode ?: ""
    )
}
