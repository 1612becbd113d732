/*
 * Defines the JSON body for paying a ticket, with each Kotlin property mapped by Gson to the key
 * in its SerializedName annotation.
 */
package com.evdatec.data.dto.api.reservation.request

import com.google.gson.annotations.SerializedName

/**
 * The first five values must be passed to the constructor but may be null, while the email and
 * coupon code default to null and are mutable, so they can be set after construction.
 */
data class GuestPaymentTicketRequestItem(@SerializedName("TicketNumber") val ticketNumber: String?,
                                     @SerializedName("ISOLangCode") val isoLangCode: String?,
                                     @SerializedName("CCToken") val ccToken: String?,
                                     @SerializedName("eDataLocationId") val eDataLocationId: String?,
                                     @SerializedName("IsGuestToken") val isGuestToken: Boolean?,
                                     @SerializedName("PKREMAIL") var emailAddress: String? = null,
                                     @SerializedName("CouponCode") var couponCode: String? = null
                                     )
