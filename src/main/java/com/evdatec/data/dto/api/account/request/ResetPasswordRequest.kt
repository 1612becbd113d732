/*
 * Body carrying only a user id, with the given language code copied into the inherited isoLangCode
 * when built.
 */
package com.evdatec.data.dto.api.account.request

import com.google.gson.annotations.SerializedName
import com.evdatec.data.dto.api.base.BaseRequestBody

class ResetPasswordRequest(
    @SerializedName("UserId")
    private val userId: String,
    isoCode: String?
) : BaseRequestBody() {

    init {
        this.isoLangCode = isoCode
    }
}
