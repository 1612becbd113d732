package ticket.format

import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter

/**
 * Dates as the subscription services take them in a query.
 */
object QueryDateFormatter {

    private val dateFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")
    private val dateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")

    /**
     * The day alone, e.g. 2024-04-01.
     */
    fun formatDateForQuery(dateTime: ZonedDateTime): String = dateTime.format(dateFormatter)

    /**
     * From the given time to the end of the same day, e.g.
     * 2024-04-01T09:30:00/2024-04-01T23:59:59.
     */
    fun getDateRangeForQueryWithTime(dateTime: ZonedDateTime): String {
        val endOfDay = dateTime.withHour(23).withMinute(59).withSecond(59)
        return dateTime.format(dateTimeFormatter) + "/" + endOfDay.format(dateTimeFormatter)
    }
}
