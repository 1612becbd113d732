/*
 * Holds one invoice line item that Gson fills from JSON: each property is bound to its same-named
 * key through SerializedName, and every property is nullable.
 */
package com.evdatec.data.dto.api.portalservice.response

import java.util.Date
import com.google.gson.annotations.SerializedName

/**
 * The pre-tax amount and the tax are stored as separate properties with no total field.
 * additionalInfo and taxationItems nest further response types, so one item can carry several tax
 * entries.
 */
data class InvoiceResponse(
    @SerializedName("serviceStartDate")
    var serviceStartDate: Date?,
    @SerializedName("serviceEndDate")
    var serviceEndDate: Date?,

    @SerializedName("amountWithoutTax")
    var amountWithoutTax: Double?,
    @SerializedName("taxAmount")
    var taxAmount: Double?,

    @SerializedName("chargeDescription")
    var chargeDescription: String?,
    @SerializedName("chargeName")
    var chargeName: String?,
    @SerializedName("chargeNumber")
    var chargeNumber: String?,
    @SerializedName("processingType")
    var processingType: String?,
    @SerializedName("productName")
    var productName: String?,
    @SerializedName("productRatePlanChargeId")
    var productRatePlanChargeId: String?,

    @SerializedName("subscriptionNumber")
    var subscriptionNumber: String?,

    @SerializedName("additionalInfo")
    var additionalInfo: AdditionalInfoResponse?,

    @SerializedName("taxationItems")
    var taxationItems: List<TaxationItemResponse>?
)
