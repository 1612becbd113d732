/*
 * Wraps a single non-null ZuoraFieldMapResponse under fieldMap.
 */
package com.evdatec.data.dto.api.subscriptions.response

data class ExtendedZuoraResponse(
    val fieldMap: ZuoraFieldMapResponse
)
