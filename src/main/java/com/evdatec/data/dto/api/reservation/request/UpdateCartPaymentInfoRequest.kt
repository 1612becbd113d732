/*
 * Wraps Google API payment fields under the GoogleAPIFields JSON key.
 */
package com.evdatec.data.dto.api.reservation.request

import com.google.gson.annotations.SerializedName

data class UpdateCartPaymentInfoRequest(
    @SerializedName("GoogleAPIFields")
    val googleApiFieldRequest: GoogleApiFieldRequest
)
