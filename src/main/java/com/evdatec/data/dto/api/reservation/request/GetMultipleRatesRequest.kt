/*
 * Gson request body holding a mutable, nullable list of rate criteria under the Criteria key.
 */
package com.evdatec.data.dto.api.reservation.request

import com.google.gson.annotations.SerializedName

data class GetMultipleRatesRequest(
        @SerializedName("Criteria")
        var criteriaList: List<RateCriteriaRequest>? = null
)
