/*
 * A RecyclerView ListAdapter for subscription car parks, diffed by SubscriptionDiffCallback. Each
 * RecyclerItem's viewType decides its row: a header with headerText, a car park row, an empty
 * state with emptyText, or a progress spacer. Car park rows get two position-based callbacks. At
 * click time these look up the current item and hand its car park to the item or pin listener.
 */
package com.evdatec.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.evdatec.model.subscription.SubscriptionCarPark
import com.evdatec.ui.subscriptionmap.MapPinIcons
import recycler.diff.FeatureFlagItemType
import recycler.diff.RecyclerItem
import viewholders.EmptyStateViewHolder
import viewholders.HeaderViewHolder
import viewholders.SpacerViewHolder

open class SubscriptionListAdapter2(
    private val headerText: String,
    private val emptyText: String,
    private val mapPinIcon: MapPinIcons
) : ListAdapter<RecyclerItem, RecyclerView.ViewHolder>(SubscriptionDiffCallback()) {

    /**
     * Optional; a tap with no listener set is ignored.
     */
    private var itemClickListener: ((SubscriptionCarPark) -> Unit)? = null
    private var pinClickListener: ((SubscriptionCarPark) -> Unit)? = null

    fun setItemClickListener(listener: (SubscriptionCarPark) -> Unit) {
        this.itemClickListener = listener
    }

    fun setPinClickListener(listener: (SubscriptionCarPark) -> Unit) {
        this.pinClickListener = listener
    }

    /**
     * The enum's id is used as the int view type, so onCreateViewHolder can map it back to a row
     * kind.
     */
    override fun getItemViewType(position: Int): Int = getItem(position).viewType.id

    /**
     * PROGRESS rows fall to the empty branch, since a spacer needs no data.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItem(position).viewType) {
            FeatureFlagItemType.HEADER -> (holder as HeaderViewHolder).setHeader(headerText)
            // itemData is passed as nullable, so a data row may be bound without a car park.
            FeatureFlagItemType.DATA -> (holder as SubscriptionCarParkViewHolder)
                .bindPark(getItem(position).itemData as SubscriptionCarPark?)
            FeatureFlagItemType.EMPTY -> (holder as EmptyStateViewHolder).setEmptyText(emptyText)
            else -> {}
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            FeatureFlagItemType.HEADER.id -> HeaderViewHolder.create(parent)
            // The callbacks take a position and read the item when clicked, so they follow list
            // updates; items with null data are skipped.
            FeatureFlagItemType.DATA.id -> SubscriptionCarParkViewHolder.create(parent, mapPinIcon,
                { position: Int ->
                    getItem(position).itemData?.let { itemClickListener?.invoke(it as SubscriptionCarPark) }
                },
                { position: Int ->
                    getItem(position).itemData?.let { pinClickListener?.invoke(it as SubscriptionCarPark) }
                })
            FeatureFlagItemType.EMPTY.id -> EmptyStateViewHolder.create(parent)
            // Progress rows are shown as plain spacers.
            FeatureFlagItemType.PROGRESS.id -> SpacerViewHolder.create(parent)
            else -> throw IllegalStateException("Wrong viewType")
        }
    }
}
