package com.evdatec.data.dto.api.reservation.request

import k8.c_2

/**
 * Every field is nullable, so this request can be built with any value absent.
 */
data class GetParkingFeeItemsRequest(
    @c_2("eDataLocationId") val eDataLocationId: String?,
    @c_2("rateId") val rateId: String?,
    @c_2("ISOLanguageCode") val iSOLanguageCode: String?
)
