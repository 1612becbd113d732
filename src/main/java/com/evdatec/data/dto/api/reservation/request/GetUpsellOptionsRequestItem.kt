package com.evdatec.data.dto.api.reservation.request

import k8.c_2

/**
 * Every field except salesChannelKey defaults to null; salesChannelKey is "app" unless a caller
 * passes another value.
 */
data class GetUpsellOptionsRequestItem(
        @c_2("RateId")
        val rateId: String? = null,
        @c_2("LotId")
        val lotId: String? = null,
        @c_2("ISOLangCode")
        val isoLanguageCode: String? = null,
        @c_2("ParkingBeginDateTime")
        val parkingBeginDateTime: String? = null,
        @c_2("ParkingEndDateTime")
        val parkingEndDateTime: String? = null,
        @c_2("SalesChannelKey")
        val salesChannelKey: String =  "app"
)
