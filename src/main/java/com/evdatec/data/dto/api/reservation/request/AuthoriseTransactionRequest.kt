package com.evdatec.data.dto.api.reservation.request

import k8.c_2

/**
 * Wraps a single AuthTransactionObject, which stays null until assigned.
 */
data class AuthoriseTransactionRequest(

    @c_2("ReservationInfoData")
    var reservationInfoData: AuthTransactionObject? = null
)
