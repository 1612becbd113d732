package com.evdatec.data.dto.api.reservation.request

import k8.c_2

/**
 * Unlike the BaseRequestBody requests, the language code here is a plain constructor field.
 */
data class GetParkAgainRequest(
	@c_2("Token") val token: String,
	@c_2("ISOLangCode") val isoLangCode: String,
	@c_2("CustomerFlowType") val customerFlowType: String
)
