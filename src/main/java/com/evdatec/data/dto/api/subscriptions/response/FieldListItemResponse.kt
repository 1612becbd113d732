/*
 * Wraps a non-null FieldMapZuoraResponse under the property fieldMap.
 */
package com.evdatec.data.dto.api.subscriptions.response

data class FieldListItemResponse(
    val fieldMap: FieldMapZuoraResponse
)
