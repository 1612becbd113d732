package app.config

import org.threeten.bp.ZonedDateTime
import org.threeten.bp.temporal.ChronoUnit

/**
 * The calendar's settings: how many days a subscription period may span, whether a duration step
 * follows the date, and where a paid extension starts on the chosen day (at its start).
 */
open class CalendarConfig(
    val maxSelectableDays: Int = 31,
    private val durationStepEnabled: Boolean = false
) {

    open fun isDurationStepEnabled(): Boolean = durationStepEnabled

    open fun adjustStartTime(startTime: ZonedDateTime): ZonedDateTime =
        startTime.truncatedTo(ChronoUnit.DAYS)
}
