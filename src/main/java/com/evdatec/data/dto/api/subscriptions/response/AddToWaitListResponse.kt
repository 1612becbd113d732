package com.evdatec.data.dto.api.subscriptions.response

import k8.c_2

/**
 * type is non-null, while message is the only field allowed to be null.
 */
data class AddToWaitListResponse(
    @c_2("type")
    val type: String,
    @c_2("message")
    val message: String?,
    @c_2("code")
    val code: String
) {
    companion object {
        const val TYPE_SUCCESS = "S"

        /**
         * Placeholder that reads as success, with blank message and code.
         */
        fun empty() = AddToWaitListResponse(TYPE_SUCCESS, "", "")
    }
}
