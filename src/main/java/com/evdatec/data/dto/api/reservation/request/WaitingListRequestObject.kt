/*
 * Carries waiting-list request fields to Gson under upper-case JSON keys; the token, the language
 * code and the PKR name and email are non-null, while the location, the rate and both dates may be
 * null.
 */
package com.evdatec.data.dto.api.reservation.request

import com.google.gson.annotations.SerializedName

/**
 * The dates are plain strings, so they reach the JSON in whatever format the caller supplies;
 * nothing here checks them.
 */
data class WaitingListRequestObject(
    @SerializedName("TOKEN")
    val token: String,
    @SerializedName("ISOLANGCODE")
    val isoLanguageCode: String,
    @SerializedName("LOC")
    val location: String?,
    @SerializedName("RATEID")
    val rateId: String?,
    @SerializedName("PKRFNAME")
    val pkrFirstName: String,
    @SerializedName("PKRLNAME")
    val pkrLastName: String,
    @SerializedName("PKREMAIL")
    val pkrEmail: String,
    @SerializedName("ACTUALFDATE")
    val dateActualFrom: String?,
    @SerializedName("ACTUALTODATE")
    val dateActualTo: String?,
)
