package com.evdatec.data.dto.api.reservation.request

import k8.c_2

/**
 * The single field is non-null, so a GoogleApiFieldRequest must always be supplied.
 */
data class UpdateCartPaymentInfoRequest(
    @c_2("GoogleAPIFields")
    val googleApiFieldRequest: GoogleApiFieldRequest
)
