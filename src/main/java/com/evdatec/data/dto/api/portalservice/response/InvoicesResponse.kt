/*
 * Groups invoice line items under one target date, together with amount totals read from JSON by
 * Gson.
 */
package com.evdatec.data.dto.api.portalservice.response

import java.util.Date
import com.google.gson.annotations.SerializedName

/**
 * amount, amountWithoutTax and taxAmount are read as separate values, and nothing here checks that
 * they agree.
 */
data class InvoicesResponse(
    @SerializedName("amount")
    var amount: Double?,
    @SerializedName("amountWithoutTax")
    var amountWithoutTax: Double?,
    @SerializedName("taxAmount")
    var taxAmount: Double?,

    @SerializedName("targetDate")
    var targetDate: Date?,

    @SerializedName("invoiceItems")
    var invoiceItems: List<InvoiceResponse>?
)
