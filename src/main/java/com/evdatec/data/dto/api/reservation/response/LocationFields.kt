package com.evdatec.data.dto.api.reservation.response

import com.google.gson.annotations.SerializedName

/**
 * The answer to GetLocationFields: the car park's own terms and conditions (HTML), if it has any.
 */
data class LocationFields(
    @SerializedName("TermsAndConditions") var termsAndConditions: String? = null
)
