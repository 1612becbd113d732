package com.evdatec.data.dto.api.reservation.request

import k8.c_2

/**
 * Takes a single criteria item, unlike the list-based Criteria requests.
 */
data class GetUpsellOptionsRequest(
    @c_2("Criteria")
    val getUpsellOptionsRequestItem: GetUpsellOptionsRequestItem
)
