/*
 * Gson maps a coupon location into this class from the JSON keys LocationName, LocationId and
 * ProductNames.
 */
package com.evdatec.domain.model.account

import com.google.gson.annotations.SerializedName

data class AccountCouponLocationModel(
    @SerializedName("LocationName")
    val locationName: String,
    @SerializedName("LocationId")
    val locationId: String,
    @SerializedName("ProductNames")
    val productNames: List<String>
)
