package com.evdatec.data.dto.api.reservation.response

import com.google.gson.annotations.SerializedName

/**
 * An icon shown with a rate: the image address and what it stands for.
 */
data class RateIconResponse(
    @SerializedName("Url") var url: String? = null,
    @SerializedName("Description") var description: String? = null
)
