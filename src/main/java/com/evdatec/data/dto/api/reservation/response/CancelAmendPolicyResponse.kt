/*
 * Gson maps the cancel and amend policy JSON onto these mutable fields by their capitalised keys;
 * every field is nullable, so any missing key leaves its property null.
 */
package com.evdatec.data.dto.api.reservation.response

import java.math.BigDecimal
import com.google.gson.annotations.SerializedName

data class CancelAmendPolicyResponse(
    @SerializedName("ReservationAmount")
    var reservationAmount: BigDecimal?,
    @SerializedName("CancellationFee")
    var cancellationFee: BigDecimal?,
    @SerializedName("AmendmentFee")
    var amendmentFee: BigDecimal?,
    @SerializedName("CanCancel")
    var canCancel: Boolean?,
    @SerializedName("CanAmend")
    var canAmend: Boolean?,
    @SerializedName("IsDateCrossed")
    var isDateCrossed: Boolean?,
    @SerializedName("ReservationId")
    var reservationId: String?,
    @SerializedName("OrderEmailAddress")
    var orderEmailAddress: String?,
    @SerializedName("IsRefund")
    var isRefund: Boolean?,
    @SerializedName("RefundAmount")
    var refundAmount: BigDecimal?,
    @SerializedName("LocationData")
    var locationData: LocationDataResponse?,
    @SerializedName("NumberOfVehicles")
    var numberOfVehicles: Int?,
    @SerializedName("IsMultipleVehicle")
    var isMultipleVehicle: Boolean?
) {
    /**
     * Reads through locationData on each access and is null when locationData is; with no backing
     * field, Gson never writes it, and the generated equals, copy and toString skip it.
     */
    val currencyCode: String?
        get() = locationData?.currencyCode
}
