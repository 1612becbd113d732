/*
 * Gson response holding a nullable quantity with its unit of measure.
 */
package com.evdatec.data.dto.api.portalservice.response

import com.google.gson.annotations.SerializedName

data class AdditionalInfoResponse(
    @SerializedName("quantity")
    var quantity: Int?,
    @SerializedName("unitOfMeasure")
    var unitOfMeasure: String?,
)
