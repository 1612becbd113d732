package com.evdatec.adapter

import com.evdatec.model.subscription.SubscriptionCarPark
import recycler.diff.ItemDiffCallback
import recycler.diff.RecyclerItem

class SubscriptionDiffCallback : ItemDiffCallback() {

    /**
     * Items match whenever their view types match, whatever their data.
     */
    override fun areItemsTheSame(oldItem: RecyclerItem, newItem: RecyclerItem): Boolean =
        oldItem.viewType.id == newItem.viewType.id

    /**
     * Contents match when the car parks are equal. Rows without data both give null, so they
     * compare equal.
     */
    override fun areContentsTheSame(oldItem: RecyclerItem, newItem: RecyclerItem): Boolean =
        (oldItem.itemData as SubscriptionCarPark?) == (newItem.itemData as SubscriptionCarPark?)
}
