/*
 * Wraps one fetched chunk of data with a flag marking the final page.
 */
package com.evdatec.domain.model.subscription

data class Page<T>(
    val isLast: Boolean,
    val data: T,
)
