package com.evdatec.domain.model.subscription

/**
 * Wraps a wait list product together with its expanded state.
 */
data class WaitListItem(
    val product: WaitListProduct,
    var isExpanded: Boolean = false
)
