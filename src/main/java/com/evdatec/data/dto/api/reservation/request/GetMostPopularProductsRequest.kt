package com.evdatec.data.dto.api.reservation.request

import com.evdatec.data.dto.api.base.BaseRequestBody
import k8.c_2

data class GetMostPopularProductsRequest(
    @c_2("Criteria") val criteria: List<MostPopularProductCriteria>,
    @c_2("SalesChannelKey") val salesChannelKey: String = "app",
    @Transient private val langCode: String
) : BaseRequestBody() {
    /**
     * langCode is transient and used only here, handed to the base class through setISOLangCode.
     */
    init {
        setISOLangCode(langCode)
    }
}
