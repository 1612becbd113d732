/*
 * Gson request body looking up ticket info by ticket number and location id, both nullable.
 */
package com.evdatec.data.dto.api.reservation.request

import com.google.gson.annotations.SerializedName

data class GetTicketInfoRequest(
    @SerializedName("TicketNumber")val ticketNumber: String?,
    @SerializedName("eDataLocationId")val eDataLocationId: String?
)
