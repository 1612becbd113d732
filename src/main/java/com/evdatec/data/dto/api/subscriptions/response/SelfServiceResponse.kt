/*
 * Pairs a code with an inactive flag and a boolean value.
 */
package com.evdatec.data.dto.api.subscriptions.response

data class SelfServiceResponse(val code: String, val inactive: Boolean, val value: Boolean)
