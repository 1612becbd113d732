package com.evdatec.data.dto.api.reservation.request

import k8.c_2

/**
 * isoLangCode, eDataLocationId, ticketNumber and isGuestToken have no defaults and must be passed,
 * though null is allowed. The cart, email and coupon fields default to null and can be changed
 * after construction.
 */
data class GuestGooglePaymentTicketRequestItem(
        @c_2("ISOLangCode")
        val isoLangCode: String?,
        @c_2("eDataLocationId")
        val eDataLocationId: String?,
        @c_2("TicketNumber")
        val ticketNumber: String?,
        @c_2("CartPaymentUpdateInfo")
        var cartPaymentUpdateInfo: UpdateCartPaymentInfoRequest? = null,
        @c_2("IsGuestToken")
        val isGuestToken: Boolean?,
        @c_2("PKREMAIL")
        var emailAddress: String? = null,
        @c_2("CouponCode")
        var couponCode: String? = null


)
