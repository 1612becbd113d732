/*
 * Holds the request for upsell options, which Gson writes out under the names given in each
 * SerializedName annotation.
 */
package com.evdatec.data.dto.api.reservation.request

import com.google.gson.annotations.SerializedName

/**
 * Every field except the sales channel may be null, and the channel defaults to "app" when no
 * value is passed.
 */
data class GetUpsellOptionsRequestItem(
        @SerializedName("RateId")
        val rateId: String? = null,
        @SerializedName("LotId")
        val lotId: String? = null,
        @SerializedName("ISOLangCode")
        val isoLanguageCode: String? = null,
        @SerializedName("ParkingBeginDateTime")
        val parkingBeginDateTime: String? = null,
        @SerializedName("ParkingEndDateTime")
        val parkingEndDateTime: String? = null,
        @SerializedName("SalesChannelKey")
        val salesChannelKey: String =  "app"
)
