/*
 * Invoice row for display: amount stays a Float, while balance, status and due date are plain
 * strings.
 */
package com.evdatec.domain.model.invoice

data class InvoiceItemViewData(
    val id: String,
    val amount: Float,
    val balance: String,
    val status: String,
    val dueDate: String,
    val invoiceNumber: String,
    val isSubscriptionCanceled:Boolean,
    val isPaymentAvailable: Boolean
)
