/*
 * Holds one invoice, with amount as a Float while balance stays a String.
 */
package com.evdatec.data.dto.api.subscriptions.response

data class InvoiceResponse(
    val id: String,
    val amount: Float,
    val balance: String,
    val status: String,
    val dueDate: String,
    val invoiceNumber: String
)
