package com.evdatec.data.dto.api.reservation.request

import k8.c_2

/**
 * Token, language code and parker details are required; location, rate and string dates may be
 * null.
 */
data class WaitingListRequestObject(
    @c_2("TOKEN")
    val token: String,
    @c_2("ISOLANGCODE")
    val isoLanguageCode: String,
    @c_2("LOC")
    val location: String?,
    @c_2("RATEID")
    val rateId: String?,
    @c_2("PKRFNAME")
    val pkrFirstName: String,
    @c_2("PKRLNAME")
    val pkrLastName: String,
    @c_2("PKREMAIL")
    val pkrEmail: String,
    @c_2("ACTUALFDATE")
    val dateActualFrom: String?,
    @c_2("ACTUALTODATE")
    val dateActualTo: String?,
)
