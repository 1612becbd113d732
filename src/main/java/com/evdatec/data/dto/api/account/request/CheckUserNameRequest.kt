package com.evdatec.data.dto.api.account.request

import com.evdatec.data.dto.api.base.BaseRequestBody
import k8.c_2

data class CheckUserNameRequest(
    @c_2("UserId")
    val userId: String,
    var iSOCode: String? = null
) : BaseRequestBody() {
    init {
        // Copied once here, so later changes to iSOCode leave iSOLangCode unchanged.
        iSOLangCode = iSOCode
    }
}
