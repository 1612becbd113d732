/*
 * One hourly car park reading: end hour, usage percentage and status.
 */
package com.evdatec.domain.model.carparkdata

data class CarParkSiteStatistic(
    val hourEnd: String,
    val usagePercentage: Float,
    val status: CarParkSiteStatus
)
