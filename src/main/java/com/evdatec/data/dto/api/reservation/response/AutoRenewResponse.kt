package com.evdatec.data.dto.api.reservation.response

import com.google.gson.annotations.SerializedName

/**
 * The answer to a season pass auto-renew change; status 2 means the change was made.
 */
data class AutoRenewResponse(
    @SerializedName("StatusCode")
    var statusCode: Int? = null
)
