package com.evdatec.data.dto.api.reservation.response

import java.math.BigDecimal
import k8.c_2

/**
 * Every field is nullable and mutable, so callers must handle any of them being absent.
 */
data class CancelAmendPolicyResponse(
    @c_2("ReservationAmount")
    var reservationAmount: BigDecimal?,
    @c_2("CancellationFee")
    var cancellationFee: BigDecimal?,
    @c_2("AmendmentFee")
    var amendmentFee: BigDecimal?,
    @c_2("CanCancel")
    var canCancel: Boolean?,
    @c_2("CanAmend")
    var canAmend: Boolean?,
    @c_2("IsDateCrossed")
    var isDateCrossed: Boolean?,
    @c_2("ReservationId")
    var reservationId: String?,
    @c_2("OrderEmailAddress")
    var orderEmailAddress: String?,
    @c_2("IsRefund")
    var isRefund: Boolean?,
    @c_2("RefundAmount")
    var refundAmount: BigDecimal?,
    @c_2("LocationData")
    var locationData: LocationDataResponse?,
    @c_2("NumberOfVehicles")
    var numberOfVehicles: Int?,
    @c_2("IsMultipleVehicle")
    var isMultipleVehicle: Boolean?
) {
    /**
     * Null whenever locationData is null, since the currency code is read only from the location
     * data.
     */
    val currencyCode: String?
        get() = locationData?.currencyCode
}
