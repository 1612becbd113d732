/*
 * Holds one parking ticket's details as an immutable value with amounts in BigDecimal; nearly
 * every field is nullable, so consumers must handle absent data.
 */
package com.evdatec.domain.model.reservation

import java.math.BigDecimal
import java.util.Currency

data class TicketInfoDomainModel(
    val ticketNumber: String?,
    val parkingStartDate: String?,
    val dateTimeEnter: Int,
    val parkingEndTime: String?,
    val timeZoneIdentifier: String?,
    val amountDue: BigDecimal?,
    val previousAmountPaid: BigDecimal?,
    val neposLocationId: Int,
    val idCard: String?,
    val currencySymbol: String?,
    val currencyCode: Currency?,
    val isDiscountCouponAvailable: Boolean?,
    val originalAmount: BigDecimal?,
    val discountAmount: BigDecimal?,
    val validationName: String?,
    val gracePeriodMinutes: Int?,
    val parkingRate: BigDecimal?,
    val serviceFees: BigDecimal?
)
