package com.evdatec.data.dto.api.portalservice.response

import java.util.Date
import k8.c_2

/**
 * All fields are nullable. Amount is stored as given, not summed from its parts.
 */
data class InvoicesResponse(
    @c_2("amount")
    var amount: Double?,
    @c_2("amountWithoutTax")
    var amountWithoutTax: Double?,
    @c_2("taxAmount")
    var taxAmount: Double?,

    @c_2("targetDate")
    var targetDate: Date?,

    @c_2("invoiceItems")
    var invoiceItems: List<InvoiceResponse>?
)
