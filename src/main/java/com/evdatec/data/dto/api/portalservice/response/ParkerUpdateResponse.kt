package com.evdatec.data.dto.api.portalservice.response

import k8.c_2

/**
 * All four fields are nullable, so none can be assumed present.
 */
data class ParkerUpdateResponse(
    @c_2("type")
    var type: String?,
    @c_2("message")
    var message: String?,
    @c_2("code")
    var code: String?,
    @c_2("id")
    var id: String?
)
