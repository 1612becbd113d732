package com.evdatec.data.dto.api.reservation.response

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * One line of a rate's price table.
 */
data class RateTableResponse(
    @SerializedName("Id") var id: Long? = null,
    @SerializedName("RateDetailId") var rateDetailId: Long? = null,
    @SerializedName("OptionalId") var optionalId: String? = null,
    @SerializedName("FromDate") var fromDate: String? = null,
    @SerializedName("FromTime") var fromTime: String? = null,
    @SerializedName("ToDate") var toDate: String? = null,
    @SerializedName("ToTime") var toTime: String? = null,
    @SerializedName("LocationId") var locationId: String? = null,
    @SerializedName("Amount") var amount: BigDecimal? = null,
    @SerializedName("RateName") var rateName: String? = null,
    @SerializedName("RateDay") var rateDay: String? = null,
    @SerializedName("IncludeInRate") var includeInRate: Boolean? = null,
    @SerializedName("Identifier") var identifier: String? = null,
    @SerializedName("RateMode") var rateMode: String? = null,
    @SerializedName("ItemType") var itemType: String? = null,
    @SerializedName("IsDailyPass") var isDailyPass: Boolean? = null,
    @SerializedName("RateTitle") var rateTitle: String? = null,
    @SerializedName("DoNotDisplay") var doNotDisplay: Boolean? = null,
    @SerializedName("ShortDescription") var shortDescription: String? = null,
    @SerializedName("IsOptionPercent") var isOptionPercent: Boolean? = null,
    @SerializedName("TransientRateId") var transientRateId: String? = null,
    @SerializedName("IsFlatRate") var isFlatRate: Boolean? = null
)
