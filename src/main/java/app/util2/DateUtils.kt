package app.util2

import android.content.Context
import android.text.TextUtils
import android.text.format.DateFormat.is24HourFormat
import com.evdatec.core.R
import java.text.DecimalFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.temporal.ChronoUnit

object DateUtils {
    /**
     * Formats a [ZonedDateTime] using the specified pattern.
     */
    @JvmStatic
    fun formatDateTime(dateTime: ZonedDateTime, pattern: String?, locale: Locale?): String {
        val formatter = DateTimeFormatter.ofPattern(pattern, locale)
        return formatter.format(dateTime)
    }

    /**
     * Formats an ISO 8601-formatted date-time string using the specified pattern.
     *
     * @param dateTimeStr an ISO 8601-formatted timestamp.
     * @param pattern The pattern describing the date and time format.
     * @param locale The [Locale] variable preferences.
     * @return The date and time formatted as a string, or an empty string for blank input.
     */
    @JvmStatic
    fun formatIsoDate(dateTimeStr: String?, pattern: String, locale: Locale?): String {
        if (AndroidUtils.isBlank(dateTimeStr)) return ""

        val dateTime = ZonedDateTime.parse(dateTimeStr)
        return formatDateTime(dateTime, pattern, locale)
    }

    private fun minusOneDay(dateTime: ZonedDateTime): ZonedDateTime {
        return dateTime.truncatedTo(ChronoUnit.DAYS).plusDays(1).minusMinutes(1)
    }

    private fun truncateToDay(dateTime: ZonedDateTime): ZonedDateTime {
        return dateTime.truncatedTo(ChronoUnit.DAYS)
    }

    /**
     * Formats a [ZonedDateTime] in the format "yyyy-MM-dd'T'HH:mm:ssXXX".
     * This is a basic ISO date formatting. Examples of returned strings:
     * `2019-01-01T03:20:09+07:00`
     * `2019-01-02T05:04:52Z`
     */
    @JvmStatic
    fun formatWithOffset(dateTime: ZonedDateTime): String {
        return DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX").format(dateTime)
    }

    /**
     * Same pattern as formatWithOffset but without the offset, so the zone does not appear in the
     * output.
     */
    private fun formatLocalDateTime(dateTime: ZonedDateTime): String {
        return DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss").format(dateTime)
    }

    /**
     * Parses ISO date into a [ZonedDateTime] instance possibly with an offset value.
     */
    @JvmStatic
    fun parseIsoDate(timeStampISO: String): ZonedDateTime = ZonedDateTime.parse(timeStampISO)

    fun toZonedDateTime(millis: Long, zoneId: String?) =
            ZonedDateTime.ofInstant(Instant.ofEpochMilli(millis), ZoneId.of(zoneId))

    /**
     * Expects digits followed by one unit letter: M for minutes, H for hours, D for days. "15M"
     * gives 900000 and "2H" gives 7200000. An unknown or lowercase unit gives 0, as does a single
     * character. Non-numeric digits throw NumberFormatException from toInt.
     */
    fun durationToMillis(duration: String): Long {
        if (TextUtils.isEmpty(duration)) return 0

        val timeUnitChar = duration.substring(duration.length - 1)
        val value = duration.substring(0, duration.length - 1)

        var multiplier: Long = 0
        if (!TextUtils.isEmpty(value) && !TextUtils.isEmpty(timeUnitChar)) {
            when (timeUnitChar) {
                "M" -> multiplier = 60000L
                "H" -> multiplier = 3600000L
                "D" -> multiplier = 86400000L
            }
            multiplier *= value.toInt()
        }

        return multiplier
    }

    /**
     * Context must not be null. A null dateString, or text that does not match fromFormat, returns
     * an empty string.
     */
    fun convertDateFormat(dateString: String?, fromFormat: String?, toFormat: String?, context: Context?): String {
        val locale = LocaleUtils.getLocale(context!!)
        val inputFormat = SimpleDateFormat(fromFormat, locale)
        val outputFormat = SimpleDateFormat(toFormat, locale)

        return try {
            dateString?.let { inputFormat.parse(it) }?.let {
                outputFormat.format(it)
            }
        } catch (exception: ParseException) {
            null
        } ?: ""
    }

    fun getDatePattern(context: Context) = context.getString(R.string.date_pattern)!!
    fun getDateTimePattern(context: Context) = context.getString(
            if (is24HourFormat(context)) R.string.dateTime_pattern_24h else R.string.dateTime_pattern_12h)!!

    fun now(): ZonedDateTime {
        return ZonedDateTime.now()
    }

    fun getTimeZoneId(): String = TimeZone.getDefault().id

    fun startOfDaysAgo(days: Int, zoneId: ZoneId) = ZonedDateTime.ofInstant(Instant.now(), zoneId)
            .truncatedTo(ChronoUnit.DAYS).plusDays(days.toLong()).minusMinutes(1)

    fun formatPreviousDay(dateTime: ZonedDateTime): String {
        val newDate = minusOneDay(dateTime)
        return formatLocalDateTime(newDate)
    }

    fun formatStartOfDay(dateTime: ZonedDateTime): String {
        val newDate = truncateToDay(dateTime)
        return formatLocalDateTime(newDate)
    }

    fun getTimePattern(context: Context) = context.getString(
            if (is24HourFormat(context)) R.string.time_pattern_24h else R.string.time_pattern_12h
    )!!

    /**
     * Parses ISO 8601-formatted timestamp and then applies [zoneId] without recalculating:
     * `22:29:05+01:00` keeps the same local time but changes the time zone.
     */
    fun parseInZone(timeStampISO: String, zoneId: ZoneId): ZonedDateTime =
            ZonedDateTime.parse(timeStampISO).withZoneSameLocal(zoneId)

    /**
     * Removes the "a" character, signifying AM/PM, from the pattern
     */
    fun stripAmPm(pattern: String): String {
        // Blank patterns are returned unchanged. Otherwise every "a" in the pattern is removed.
        return if (AndroidUtils.isBlank(pattern)) pattern else pattern.replace("a", "")
    }

    /**
     * Rounds to half an hour, e.g. 7:03 would be 7:30 and 8:37 would be 9:00
     */
    fun roundToHalfHour(dateTime: ZonedDateTime): ZonedDateTime {
        var mutableDateTime = dateTime
        val minute = mutableDateTime.minute
        // Minute 0 and minute 30 are left as they are. For 7:03 the step is 30 - 3 = 27, and for
        // 8:37 it is 60 - 37 = 23.
        when {
            minute == 0 -> { }
            minute < 30 -> mutableDateTime = mutableDateTime.plusMinutes((30 - minute).toLong())
            minute in (31..59) -> mutableDateTime = mutableDateTime.plusMinutes((60 - minute).toLong())
        }
        return mutableDateTime
    }

    private val twoDigitFormat = DecimalFormat("00")

    /**
     * These split one seconds count into display parts. 93784 gives days "01", hours "02", minutes
     * "03" and seconds "04". Days above 99 print more than two digits.
     */
    fun formatDays(seconds: Long): String = twoDigitFormat.format((seconds / 3600) / 24)

    fun formatHours(seconds: Long): String {
        return twoDigitFormat.format(((seconds / 3600) % 24) % 24)
    }

    fun formatMinutes(seconds: Long): String {
        return twoDigitFormat.format((seconds / 60) % 60)
    }

    fun formatSeconds(seconds: Long): String {
        return twoDigitFormat.format(seconds % 60)
    }
}
