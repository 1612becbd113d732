/*
 * Holds a parking ticket as Gson maps it and derives values from the raw fields. The two date
 * strings are parsed into ZonedDateTime through DateUtils. When a time zone identifier is present
 * they are parsed in that zone, and otherwise as plain ISO dates. Nullable flags and amounts are
 * reduced to plain booleans, and a missing value counts as false.
 */
package com.evdatec.data.dto.api.reservation.response

import app.util2.DateUtils
import com.google.gson.annotations.SerializedName
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import java.math.BigDecimal
import java.util.Currency

class TicketInfoResponse(
    @SerializedName("TicketNumber") val ticketNumber: String?,
    @SerializedName("ParkingStartDate") val parkingStartDate: String?,
    @SerializedName("DateTimeEnter") val dateTimeEnter: Int,
    @SerializedName("ParkingEndTime") val parkingEndTime: String?,
    @SerializedName("TimeZoneIdentifier") val timeZoneIdentifier: String?,
    @SerializedName("AmountDue") val amountDue: BigDecimal?,
    @SerializedName("PreviousAmountPaid") val previousAmountPaid: BigDecimal?,
    @SerializedName("NEPOS_LocationID") val neposLocationId: Int,
    @SerializedName("Id_Card") val idCard: String?,
    @SerializedName("CurrencySymbol") val currencySymbol: String?,
    @SerializedName("CurrencyCode") val currencyCode: Currency?,
    @SerializedName("DiscountCouponAvailable") val isDiscountCouponAvailable: Boolean?,
    @SerializedName("OriginalAmount") val originalAmount: BigDecimal?,
    @SerializedName("DiscountAmount") val discountAmount: BigDecimal?,
    @SerializedName("ValidationName") val validationName: String?,
    @SerializedName("GracePeriodMinutes") val gracePeriodMinutes: Int?,
    @SerializedName("ParkingRate") val parkingRate: BigDecimal?,
    @SerializedName("ServiceFees") val serviceFees: BigDecimal?
) {
    /**
     * ZoneId.of throws for a malformed or unknown identifier, so a bad identifier makes both date
     * getters fail instead of falling back to ISO parsing.
     */
    private fun getZoneId(): ZoneId? {
        return timeZoneIdentifier?.let { ZoneId.of(it) }
    }

    // Parsed in the ticket's time zone when known, otherwise as a plain ISO date
    fun getParkingEndTimeISO(): ZonedDateTime? {
        return parkingEndTime?.let { getZoneId()?.let { DateUtils.parseInZone(parkingEndTime, it) } ?: DateUtils.parseIsoDate(parkingEndTime) }
    }

    /**
     * Uses the same zone-first fallback as the end time, applied to the start date string.
     */
    fun getParkingStartDateISO(): ZonedDateTime? {
        return parkingStartDate?.let { getZoneId()?.let { DateUtils.parseInZone(parkingStartDate, it) } ?: DateUtils.parseIsoDate(parkingStartDate) }
    }

    fun isDiscountAvailable(): Boolean {
        return isDiscountCouponAvailable ?: false
    }

    /**
     * compareTo ignores scale, so 0.00 counts as zero; a null amount gives null, which is not 0,
     * so the result is false.
     */
    fun isZeroPaymentRequired(): Boolean {
        return amountDue?.compareTo(BigDecimal.ZERO) == 0
    }
}
