package com.evdatec.data.dto.api.subscriptions.request

import k8.c_2

/**
 * Every field, line2 included, is non-nullable, so callers must always pass a String.
 */
data class SubscriptionContactAddressRequest(
    @c_2("addressee")
    val addressee: String,
    @c_2("line1")
    val line1: String,
    @c_2("line2")
    val line2: String,
    @c_2("city")
    val city: String,
    @c_2("country")
    val country: String,
    @c_2("state")
    val state: String,
    @c_2("zip")
    val zip: String,
    @c_2("type")
    val type: String
)
