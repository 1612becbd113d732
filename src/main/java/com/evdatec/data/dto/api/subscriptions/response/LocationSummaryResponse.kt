/*
 * Holds a location's name, id and code, all as non-null strings.
 */
package com.evdatec.data.dto.api.subscriptions.response

data class LocationSummaryResponse(
    val name: String,
    val id: String,
    val code: String,
)
