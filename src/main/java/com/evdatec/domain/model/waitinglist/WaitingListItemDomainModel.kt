/*
 * A waiting-list row with an item type, optional entry, header resource (default -1) and expansion
 * flag.
 */
package com.evdatec.domain.model.waitinglist

data class WaitingListItemDomainModel(
    val itemId: String,
    var itemType: Int,
    var waitingListEntry: SerializableWaitingList? = null,
    var headerTitleRes: Int = -1,
    var isExpanded: Boolean = false
)
