package com.evdatec.domain.model.reservation

import java.math.BigDecimal

/**
 * One line of a rate's price table.
 */
data class RateTableDomainModel(
    var id: Long? = null,
    var rateDetailId: Long? = null,
    var optionalId: String? = null,
    var fromDate: String? = null,
    var fromTime: String? = null,
    var toDate: String? = null,
    var toTime: String? = null,
    var locationId: String? = null,
    var amount: BigDecimal? = null,
    var rateName: String? = null,
    var rateDay: String? = null,
    var includeInRate: Boolean? = null,
    var identifier: String? = null,
    var rateMode: String? = null,
    var itemType: String? = null,
    var isDailyPass: Boolean? = null,
    var rateTitle: String? = null,
    var doNotDisplay: Boolean? = null,
    var shortDescription: String? = null,
    var isOptionPercent: Boolean? = null,
    var transientRateId: String? = null,
    var isFlatRate: Boolean? = null
)
