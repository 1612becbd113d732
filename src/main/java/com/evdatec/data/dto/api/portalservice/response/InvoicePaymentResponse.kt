/*
 * Gson response for an invoice payment, holding nullable type and message strings.
 */
package com.evdatec.data.dto.api.portalservice.response

import com.google.gson.annotations.SerializedName

data class InvoicePaymentResponse(
    @SerializedName("type")
    var type: String?,
    @SerializedName("message")
    var message: String?
)
