package com.evdatec.data.dto.api.subscriptions.request

import k8.c_2

/**
 * Every field is required and non-null; the date stays an unchecked String.
 */
data class AddToWaitListRequest(
    @c_2("waitListId")
    val waitListId: String,
    @c_2("accountId")
    val accountId: String,
    @c_2("requestedDate")
    val requestedDate: String,
    @c_2("requestOwner")
    val requestOwner: RequestOwner,
    @c_2("requestedRateplanId")
    val requestedRatePlanId: String
)
