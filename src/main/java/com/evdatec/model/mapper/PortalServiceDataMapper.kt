/*
 * Converts invoice responses into invoice item models. A missing amount or tax becomes NaN rather
 * than zero, and a missing charge name becomes an empty string.
 */
package com.evdatec.model.mapper

import app.util.Mapper
import com.evdatec.data.dto.api.portalservice.response.InvoiceResponse
import com.evdatec.domain.model.invoice.InvoiceItemModel

object PortalServiceDataMapper {

    private val fromInvoiceResponseToInvoiceItemModel = object : Mapper<InvoiceResponse, InvoiceItemModel> {
        override fun map(from: InvoiceResponse): InvoiceItemModel = InvoiceItemModel(
            startDate = from.serviceStartDate,
            endDate = from.serviceEndDate,
            amountWithoutTax = from.amountWithoutTax ?: Double.NaN,
            taxAmount = from.taxAmount ?: Double.NaN,
            chargeName = from.chargeName ?: ""
        )
    }

    /**
     * Maps the items in order, one output per input. An empty list gives an empty list.
     */
    fun mapInvoiceResponseListToItemList(invoiceItems: List<InvoiceResponse>) =
        invoiceItems.map {
            fromInvoiceResponseToInvoiceItemModel.map(it)
        }

}
