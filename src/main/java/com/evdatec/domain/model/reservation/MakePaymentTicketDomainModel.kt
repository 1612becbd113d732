package com.evdatec.domain.model.reservation

import java.util.Currency

/**
 * A paid parking ticket: the receipt, the amounts, the times and whether a 3-D Secure page
 * must be shown.
 */
data class MakePaymentTicketDomainModel(
    val receiptURL: String?,
    val formOfPaymentId: String?,
    val receiptDate: String?,
    val controlNumber: Int,
    val RPSNumber: String?,
    val serie: String?,
    val ticket: String?,
    val paymentDate: String?,
    val entranceDate: Long,
    val freeExitUntil: String?,
    val totalTime: String?,
    val totalPayment: String?,
    val billingTotal: String?,
    val fare: Int,
    val isHTML3DS: Boolean,
    val HTML3DSData: String?,
    val grsOrderId: String?,
    val currencySymbol: String?,
    val currencyCode: Currency?,
    val timeZoneIdentifier: String?
)
