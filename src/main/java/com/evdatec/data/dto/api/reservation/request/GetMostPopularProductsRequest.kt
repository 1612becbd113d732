/*
 * Gson request body for the most popular products, sending a list of criteria and a sales channel
 * key that defaults to app.
 */
package com.evdatec.data.dto.api.reservation.request

import com.evdatec.data.dto.api.base.BaseRequestBody
import com.google.gson.annotations.SerializedName

data class GetMostPopularProductsRequest(
    @SerializedName("Criteria") val criteria: List<MostPopularProductCriteria>,
    @SerializedName("SalesChannelKey") val salesChannelKey: String = "app",
    @Transient private val langCode: String
) : BaseRequestBody() {
    /**
     * Kotlin Transient keeps langCode out of the Gson output, so the code reaches the body only
     * through setISOLangCode.
     */
    init {
        setISOLangCode(langCode)
    }
}
