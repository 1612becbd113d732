/*
 * Gson model for one tax line. Amounts arrive as nullable Doubles, while the rate, date and codes
 * stay raw strings that callers must parse themselves.
 */
package com.evdatec.data.dto.api.portalservice.response

import com.google.gson.annotations.SerializedName

/**
 * Every property is a nullable var, so keys missing from the JSON stay null. The
 * taxRateDescription property binds to the JSON key spelled exactly as written in its annotation.
 */
data class TaxationItemResponse(
    @SerializedName("exemptAmount")
    var exemptAmount: Double?,
    @SerializedName("id")
    var id: String?,
    @SerializedName("jurisdiction")
    var jurisdiction: String?,
    @SerializedName("locationCode")
    var locationCode: String?,
    @SerializedName("name")
    var name: String?,
    @SerializedName("taxAmount")
    var taxAmount: Double?,
    @SerializedName("taxCode")
    var taxCode: String?,
    @SerializedName("taxCodeDescription")
    var taxCodeDescription: String?,
    @SerializedName("taxDate")
    var taxDate: String?,
    @SerializedName("taxRate")
    var taxRate: String?,
    @SerializedName("taxRateDecription")
    var taxRateDescription: String?,
    @SerializedName("taxRateType")
    var taxRateType: String?
)
