/*
 * Groups one weekday's hourly usage statistics for a car park site.
 */
package com.evdatec.domain.model.carparkdata

data class CarParkSiteUsage(
    val day: WeekDay,
    val usage: List<CarParkSiteStatistic>
)
