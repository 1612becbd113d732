/*
 * Adds extension functions that read the nullable time strings on payment and ticket models as
 * zoned date-times. They are callable inside a TicketTimeParser scope or after importing them. A
 * null source string yields null, and the zone comes from the model's timeZoneIdentifier.
 */
package ticket.format

import app.util2.DateUtils
import com.evdatec.domain.model.reservation.MakePaymentTicketDomainModel
import com.evdatec.domain.model.reservation.TicketInfoDomainModel
import org.threeten.bp.ZoneId as TimeParser
import org.threeten.bp.ZonedDateTime as DateTime

// Parses in the model's time zone when one is set, otherwise or on failure without it
object TicketTimeParser {

    fun MakePaymentTicketDomainModel.freeExitTime(): DateTime? {
        val inputDate = freeExitUntil ?: return null
        val timeZone = paymentTimeZone()
        if (timeZone != null) {
            // The let returns only a non-null result; when parseInZone gives null, control falls
            // through to the ISO parse below.
            DateUtils.parseInZone(inputDate, timeZone)?.let { return it }
        }
        return DateUtils.parseIsoDate(inputDate)
    }

    fun TicketInfoDomainModel.parkingEndDateTime(): DateTime? {
        val inputDate = parkingEndTime ?: return null
        val timeZone = timeZoneOf(this)
        if (timeZone != null) {
            DateUtils.parseInZone(inputDate, timeZone)?.let { return it }
        }
        return DateUtils.parseIsoDate(inputDate)
    }

    fun TicketInfoDomainModel.parkingStartTime(): DateTime? {
        val inputDate = parkingStartDate ?: return null
        val timeZone = timeZoneOf(this)
        if (timeZone != null) {
            DateUtils.parseInZone(inputDate, timeZone)?.let { return it }
        }
        return DateUtils.parseIsoDate(inputDate)
    }

    fun MakePaymentTicketDomainModel.paymentTimeZone(): TimeParser? {
        // ZoneId.of throws on a malformed or unknown identifier, so such an identifier raises an
        // exception instead of reaching the fallback parse.
        return timeZoneIdentifier?.let { TimeParser.of(it) }
    }

    /**
     * Private counterpart of paymentTimeZone for ticket models; the same ZoneId.of exception
     * applies.
     */
    private fun timeZoneOf(model: TicketInfoDomainModel): TimeParser? {
        return model.timeZoneIdentifier?.let { TimeParser.of(it) }
    }
}
