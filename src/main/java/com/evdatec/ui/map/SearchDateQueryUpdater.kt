/*
 * Writes a search's date range into the query map it was built with. Startdate is formatted by
 * formatStartOfDay, and Enddate by formatPreviousDay, overwriting earlier values.
 */
package com.evdatec.ui.map

import org.threeten.bp.ZonedDateTime as DateTime
import app.util2.DateUtils

internal class SearchDateQueryUpdater(private val searchQuery: HashMap<String, String>) : Function2<DateTime, DateTime, Unit> {
    override fun invoke(fromTime: DateTime, toTime: DateTime) {
        addSearchDates(fromTime, toTime)
    }

    private fun addSearchDates(fromTime: DateTime, toTime: DateTime) {
        searchQuery["Startdate"] = DateUtils.formatStartOfDay(fromTime)
        searchQuery["Enddate"] = DateUtils.formatPreviousDay(toTime)
    }
}
