package com.evdatec.data.dto.api.subscriptions.request

import k8.c_2

/**
 * Only vehicles is required; inactive defaults to null, which is distinct from an explicit false.
 */
data class SubscriptionVehiclesSection<T>(
    @c_2("vehicles") val vehicles: SubscriptionFieldListRequest<T>,
    @c_2("inactive") val inactive: Boolean? = null
)
