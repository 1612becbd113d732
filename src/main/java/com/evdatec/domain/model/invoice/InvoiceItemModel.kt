/*
 * One invoice charge line, with optional dates and its pre-tax and tax amounts kept apart.
 */
package com.evdatec.domain.model.invoice

import java.util.Date

data class InvoiceItemModel(
    val startDate: Date?,
    val endDate: Date?,
    val amountWithoutTax: Double,
    val taxAmount: Double,
    val chargeName: String
)
