/*
 * Formats chosen date-times as display text in the context's locale. Equal start and end give one
 * full date; otherwise a short start date and a full end date are joined by a dash. The from and
 * to helpers take no context and delegate to DateUtils.formatWithOffset instead.
 */
package ticket.format

import android.content.Context
import app.util2.DateUtils
import app.util2.LocaleUtils
import org.threeten.bp.ZonedDateTime as DateTime

object DateRangeFormatter {

    fun formatRange(context: Context, chosenFromTime: DateTime, chosenToTime: DateTime): String {
        // Full date when both times are equal, otherwise a range
        return if (chosenFromTime == chosenToTime) {
            formatFullDate(context, chosenFromTime)
        } else {
            formatRangeText(context, chosenFromTime, chosenToTime)
        }
    }

    fun formatFromDate(chosenFromTime: DateTime): String {
        return DateUtils.formatWithOffset(chosenFromTime)
    }

    fun formatFullDate(context: Context, date: DateTime): String {
        return DateUtils.formatDateTime(
            date,
            "d MMM yyyy",
            LocaleUtils.getLocale(context)
        )
    }

    fun formatShortDate(context: Context, date: DateTime): String {
        return DateUtils.formatDateTime(
            date,
            "d MMM",
            LocaleUtils.getLocale(context)
        )
    }

    fun formatToDate(chosenToTime: DateTime): String {
        return DateUtils.formatWithOffset(chosenToTime)
    }

    fun formatRangeText(context: Context, startDate: DateTime, endDate: DateTime): String {
        // Only the end carries the year, so a range crossing a year boundary shows the year once,
        // after the end date.
        return "%s - %s".format(
            formatShortDate(context, startDate),
            formatFullDate(context, endDate)
        )
    }
}
