package com.evdatec.data.dto.api.account.request

import com.evdatec.data.dto.api.base.BaseRequestBody
import com.google.gson.annotations.SerializedName

data class CheckUserNameRequest(
    @SerializedName("UserId")
    val userId: String,
    var iSOCode: String? = null
) : BaseRequestBody() {
    init {
        // Copied once here, so later changes to iSOCode leave isoLangCode unchanged.
        isoLangCode = iSOCode
    }
}
