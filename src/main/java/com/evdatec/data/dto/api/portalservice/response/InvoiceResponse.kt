package com.evdatec.data.dto.api.portalservice.response

import java.util.Date
import k8.c_2

/**
 * One invoice line. Every field is nullable, so callers must handle any value being absent.
 * Nothing here checks amountWithoutTax and taxAmount against each other.
 */
data class InvoiceResponse(
    @c_2("serviceStartDate")
    var serviceStartDate: Date?,
    @c_2("serviceEndDate")
    var serviceEndDate: Date?,

    @c_2("amountWithoutTax")
    var amountWithoutTax: Double?,
    @c_2("taxAmount")
    var taxAmount: Double?,

    @c_2("chargeDescription")
    var chargeDescription: String?,
    @c_2("chargeName")
    var chargeName: String?,
    @c_2("chargeNumber")
    var chargeNumber: String?,
    @c_2("processingType")
    var processingType: String?,
    @c_2("productName")
    var productName: String?,
    @c_2("productRatePlanChargeId")
    var productRatePlanChargeId: String?,

    @c_2("subscriptionNumber")
    var subscriptionNumber: String?,

    @c_2("additionalInfo")
    var additionalInfo: AdditionalInfoResponse?,

    @c_2("taxationItems")
    var taxationItems: List<TaxationItemResponse>?
)
