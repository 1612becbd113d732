/*
 * Gson-mapped request body naming a lot, a parking start time and a customer flow type for a
 * most-popular-product lookup.
 */
package com.evdatec.data.dto.api.reservation.request

import com.google.gson.annotations.SerializedName

data class MostPopularProductCriteria(
    @SerializedName("LotId") val lotId: String,
    @SerializedName("ParkingBeginDateTime") val parkingBeginningDateTime: String,
    @SerializedName("CustomerFlowType") val customerFlowType: String,
)
