/*
 * Gson-mapped body that pairs a ticket number and a location id with the coupon code to redeem;
 * every field is nullable.
 */
package com.evdatec.data.dto.api.reservation.request

import com.google.gson.annotations.SerializedName

data class RedeemPromoCodeForTicketRequest(
    @SerializedName("TicketNumber") val ticketNumber: String?,
    @SerializedName("eDataLocationId") val eDataLocationId: String?,
    @SerializedName("CouponCode") val couponCode: String?,
)
