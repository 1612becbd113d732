/*
 * Holds the guest ticket payment details that the Google payment request wraps, with emailAddress
 * sent under the PKREMAIL key.
 */
package com.evdatec.data.dto.api.reservation.request

import com.google.gson.annotations.SerializedName

/**
 * Four values have no defaults and must be passed, even as null. Cart payment info, email and
 * coupon are mutable and can be set after construction.
 */
data class GuestGooglePaymentTicketRequestItem(
        @SerializedName("ISOLangCode")
        val isoLangCode: String?,
        @SerializedName("eDataLocationId")
        val eDataLocationId: String?,
        @SerializedName("TicketNumber")
        val ticketNumber: String?,
        @SerializedName("CartPaymentUpdateInfo")
        var cartPaymentUpdateInfo: UpdateCartPaymentInfoRequest? = null,
        @SerializedName("IsGuestToken")
        val isGuestToken: Boolean?,
        @SerializedName("PKREMAIL")
        var emailAddress: String? = null,
        @SerializedName("CouponCode")
        var couponCode: String? = null


)
