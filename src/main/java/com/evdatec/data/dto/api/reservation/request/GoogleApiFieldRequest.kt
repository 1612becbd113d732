package com.evdatec.data.dto.api.reservation.request

import k8.c_2

/**
 * All four strings are required: none is nullable or has a default.
 */
data class GoogleApiFieldRequest(
        @c_2("Network")
        val network: String,
        @c_2("Signature")
        val signature: String,
        @c_2("SignedMessage")
        val signedMessage: String,
        @c_2("ProtocolVersion")
        val protocolVersion: String
)
