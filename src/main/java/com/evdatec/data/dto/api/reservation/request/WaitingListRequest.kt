package com.evdatec.data.dto.api.reservation.request

import k8.c_2

/**
 * Keys here are mixed case, unlike the upper-case keys of WaitingListRequestObject.
 */
data class WaitingListRequest (
    @c_2("Token")
    var token: String?,
    @c_2("WaitingListKey")
    var waitingListKey: String?
)
