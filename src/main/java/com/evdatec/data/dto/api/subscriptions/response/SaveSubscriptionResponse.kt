/*
 * Holds a saved subscription's type and code; empty() blanks both.
 */
package com.evdatec.data.dto.api.subscriptions.response

data class SaveSubscriptionResponse(val type: String, val code: String) {
    companion object {
        fun empty() = SaveSubscriptionResponse("", "")
    }
}
