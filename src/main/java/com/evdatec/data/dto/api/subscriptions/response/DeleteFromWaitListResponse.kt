package com.evdatec.data.dto.api.subscriptions.response

import k8.c_2

data class DeleteFromWaitListResponse(
    @c_2("type")
    val type: String,
    @c_2("message")
    val message: String,
    @c_2("code")
    val code: String
) {
    companion object {
        /**
         * Unlike AddToWaitListResponse.empty(), type is blank rather than the success code.
         */
        fun empty(): DeleteFromWaitListResponse {
            return DeleteFromWaitListResponse("", "", "")
        }
    }
}
