/*
 * Pairs a duration string with its display text; both are mutable and nullable.
 */
package com.evdatec.domain.model.reservation

data class TimeIncrementDataModel(
    var duration: String?,
    var display: String?
)
