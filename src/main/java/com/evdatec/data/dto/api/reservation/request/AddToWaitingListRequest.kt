/*
 * Gson request body for joining a waiting list. The token, language code, names and email are
 * required, while the location, rate, date range and nested waiting-list object may be null.
 */
package com.evdatec.data.dto.api.reservation.request

import com.google.gson.annotations.SerializedName

/**
 * Only waitingList is a var, so it can be attached after construction; it is sent under the
 * capitalized WaitingList key.
 */
data class AddToWaitingListRequest(
    @SerializedName("token") val token: String,
    @SerializedName("isoLangCode") val isoLanguageCode: String,
    @SerializedName("eDataLocationId") val eDataLocationId: String?,
    @SerializedName("rateId") val rateId: String?,
    @SerializedName("firstName") val firstName: String,
    @SerializedName("lastName") val lastName: String,
    @SerializedName("email") val email: String,
    @SerializedName("fromDateISO") val isoDateFrom: String?,
    @SerializedName("toDateISO") val isoDateTo: String?,
    @SerializedName("WaitingList") var waitingList: WaitingListRequestObject?,

)
