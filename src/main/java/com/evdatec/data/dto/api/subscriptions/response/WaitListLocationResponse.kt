/*
 * Models one wait-list entry tied to a location and a product code, read from JSON through Gson
 * with explicit key names. A companion factory supplies a blank instance for when no real entry is
 * at hand.
 */
package com.evdatec.data.dto.api.subscriptions.response

import com.google.gson.annotations.SerializedName

data class WaitListLocationResponse(
    @SerializedName("createdBy") val createdBy: String,
    @SerializedName("createdDate" )val createdDate: String,
    @SerializedName("id") val id: String,
    @SerializedName("limit") val limit: Int,
    @SerializedName("locationCd") val locationCd: String,
    @SerializedName("locationId") val locationId: String,
    @SerializedName("locationName")val locationName: String,
    @SerializedName("modifiedBy") val modifiedBy: String,
    @SerializedName("modifiedDate") val modifiedDate: String,
    @SerializedName("productCd")val productCd: String,
    @SerializedName("state")val state: String
) {
    companion object {
        /**
         * Builds a placeholder with each string empty and limit 0, so callers get a non-null value
         * where no entry is available.
         */
        fun empty() = WaitListLocationResponse(
            createdBy = "",
            createdDate = "",
            id = "",
            limit = 0,
            locationCd = "",
            locationId = "",
            locationName = "",
            modifiedBy = "",
            modifiedDate = "",
            productCd = "",
            state = ""
        )
    }
}
