/*
 * Reports sort state as two flags that both default to false.
 */
package com.evdatec.data.dto.api.subscriptions.response

data class SortResponse(val sorted: Boolean = false, val unsorted: Boolean = false)
