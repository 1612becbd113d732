/*
 * Holds an upsell rate with its extra charge and icons, and is Serializable so Java serialization
 * can carry it.
 */
package com.evdatec.domain.model.reservation

import java.io.Serializable
import java.math.BigDecimal

data class UpSellProductDomainModel(
    val upSellRateName: String,
    val upSellRateId: String,
    val additionalAmount: BigDecimal,
    val rateIcons: List<RateIconDomainModel>
) : Serializable
