/*
 * Login body holding user id, password, mode (default 0) and remember flag (default true), with
 * the language code copied into the inherited isoLangCode.
 */
package com.evdatec.data.dto.api.account.request

import com.google.gson.annotations.SerializedName
import com.evdatec.data.dto.api.base.BaseRequestBody

data class LoginRequest(
    @SerializedName("UserId")
    private val userId: String,
    @SerializedName("Password")
    private val password: String,
    val iSOCode: String?,
    @SerializedName("Mode")
    private val mode: Int = 0,
    @SerializedName("IsRemember")
    private val isRemember: Boolean = true
) : BaseRequestBody() {

    init {
        // Runs at construction, so a null iSOCode leaves the inherited field null.
        this.isoLangCode = iSOCode
    }
}
