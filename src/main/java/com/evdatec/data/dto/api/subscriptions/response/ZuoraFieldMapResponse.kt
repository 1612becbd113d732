/*
 * Nullable wrapper around the account-mapping payload, so a response without that object
 * deserializes with null here.
 */
package com.evdatec.data.dto.api.subscriptions.response

data class ZuoraFieldMapResponse(
    val zuoraAcctMapping: ZuoraAcctMappingResponse?
)
