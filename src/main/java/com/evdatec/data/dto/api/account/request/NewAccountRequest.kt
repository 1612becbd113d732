/*
 * Wraps one LazAccountDetailRequest under the "LAZAccountDetail" key.
 */
package com.evdatec.data.dto.api.account.request

import com.google.gson.annotations.SerializedName

class NewAccountRequest(
    @SerializedName("LAZAccountDetail")
    val lazAccountDetail: LazAccountDetailRequest
)
