package com.evdatec.data.dto.api.reservation.request

import k8.c_2

/**
 * Criteria defaults to null and is a var, so callers may set it after construction.
 */
data class GetMultipleRatesRequest(
        @c_2("Criteria")
        var criteriaList: List<RateCriteriaRequest>? = null
)
