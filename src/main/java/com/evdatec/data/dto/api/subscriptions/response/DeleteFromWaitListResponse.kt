/*
 * Gson-mapped result of removing an entry from a wait list; unlike AddToWaitListResponse, message
 * is non-null and empty() sets type to an empty string.
 */
package com.evdatec.data.dto.api.subscriptions.response

import com.google.gson.annotations.SerializedName

data class DeleteFromWaitListResponse(
    @SerializedName("type")
    val type: String,
    @SerializedName("message")
    val message: String,
    @SerializedName("code")
    val code: String
) {
    companion object {
        fun empty(): DeleteFromWaitListResponse {
            return DeleteFromWaitListResponse("", "", "")
        }
    }
}
