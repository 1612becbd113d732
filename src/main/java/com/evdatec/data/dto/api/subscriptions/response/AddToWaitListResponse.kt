/*
 * Gson-mapped result of adding an entry to a wait list, where message may be null; empty() builds
 * a placeholder whose type is TYPE_SUCCESS.
 */
package com.evdatec.data.dto.api.subscriptions.response

import com.google.gson.annotations.SerializedName

data class AddToWaitListResponse(
    @SerializedName("type")
    val type: String,
    @SerializedName("message")
    val message: String?,
    @SerializedName("code")
    val code: String
) {
    companion object {
        const val TYPE_SUCCESS = "S"

        fun empty() = AddToWaitListResponse(TYPE_SUCCESS, "", "")
    }
}
