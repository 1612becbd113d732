package com.evdatec.data.dto.api.reservation.request

import k8.c_2

/**
 * The ticket number and the location id may both be null at construction.
 */
data class GetTicketInfoRequest(
    @c_2("TicketNumber")val ticketNumber: String?,
    @c_2("eDataLocationId")val eDataLocationId: String?
)
