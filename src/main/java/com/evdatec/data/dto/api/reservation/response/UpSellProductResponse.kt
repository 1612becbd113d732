package com.evdatec.data.dto.api.reservation.response

import java.math.BigDecimal
import k8.c_2

/**
 * AdditionalAmount is BigDecimal, keeping money exact; every field may be null.
 */
data class UpSellProductResponse(
    @c_2("UpSellRateName") val upSellRateName: String?,
    @c_2("UpSellRateId") val upSellRateId: String?,
    @c_2("AdditionalAmount") val additionalAmount: BigDecimal?,
    @c_2("RateIcons") val rateIcons: List<RateIconResponse>?
)
