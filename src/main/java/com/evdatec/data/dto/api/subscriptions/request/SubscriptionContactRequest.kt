package com.evdatec.data.dto.api.subscriptions.request

import k8.c_2

/**
 * The address is required, so a contact cannot be built without one.
 */
data class SubscriptionContactRequest(
    @c_2("firstName")
    val firstName: String,
    @c_2("lastName")
    val lastName: String,
    @c_2("email")
    val email: String,
    @c_2("contactType")
    val contactType: String,
    @c_2("address")
    val address: SubscriptionContactAddressRequest
)
