/*
 * Wraps an optional field list. The account id is read from its first item only, and is null if
 * any link in that chain is missing.
 */
package com.evdatec.data.dto.api.subscriptions.response

data class ZuoraAcctMappingResponse(
    val fieldList: List<FieldListItemResponse>?
) {
    fun getZuoraAccountId() = fieldList?.firstOrNull()?.fieldMap?.zaccountId?.value
}
