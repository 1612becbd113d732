/*
 * Holds one upsell rate option from JSON: its name, id, extra amount and icons, any of which may
 * be null.
 */
package com.evdatec.data.dto.api.reservation.response

import java.math.BigDecimal
import com.google.gson.annotations.SerializedName

data class UpSellProductResponse(
    @SerializedName("UpSellRateName") val upSellRateName: String?,
    @SerializedName("UpSellRateId") val upSellRateId: String?,
    @SerializedName("AdditionalAmount") val additionalAmount: BigDecimal?,
    @SerializedName("RateIcons") val rateIcons: List<RateIconResponse>?
)
