/*
 * Shows wait-list entries with a product code, a location, a request date and a coloured status.
 * Each row expands to show more detail, and non-pending entries offer a delete button. Click
 * handlers are set once when a holder is created and turn the holder's current position into an
 * item through getItemAt at click time, so they stay correct after rows move. The expanded state
 * lives in the WaitListItem itself: the expand handler animates the row and flips the flag, and
 * bind reads it back whenever the row is bound again.
 */
package com.evdatec.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import animation.ExpandAnimator
import com.evdatec.R
import com.evdatec.core.extensions.measureAtWidth
import com.evdatec.core.extensions.setVisibleOrGone
import com.evdatec.domain.model.subscription.WaitListItem
import com.evdatec.domain.model.subscription.WaitListProduct
import app.ui.binding.ItemWaitListBinding
import recycler.diff.WaitListDiffCallback
import app.util2.DateUtils

class WaitListAdapter(
    private val onDeleteClicked: (productId: String) -> Unit,
    ) : ListAdapter<WaitListItem, WaitListAdapter.WaitListViewHolder>(WaitListDiffCallback()) {


    override fun onBindViewHolder(holder: WaitListViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    // No item for RecyclerView.NO_POSITION
    private fun getItemAt(position: Int): WaitListItem? =
        position.takeIf { it != RecyclerView.NO_POSITION }?.let { getItem(it) }

    /**
     * The delete handler passes on the product id only when the position maps to an item and an id
     * is found; otherwise the tap does nothing.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WaitListViewHolder {
        return WaitListViewHolder.create(
            parent,
            { getItemAt(it)?.product?.id?.let { id -> onDeleteClicked(id) } },
            { holder, button, image, position ->
                    val item = getItemAt(position)
                    // With no position nothing happens. Otherwise the row animates and isExpanded
                    // is flipped on the item object the list already holds, not on a new copy.
                    item?.let {
                        ExpandAnimator.animate(holder.itemView, button, image)
                        item.isExpanded = !item.isExpanded
                    }
            }
        )
    }

    class WaitListViewHolder(
        private val binding: ItemWaitListBinding
    ): RecyclerView.ViewHolder(binding.root) {
        fun bind(item: WaitListItem) {
            binding.productCode.text = item.product.productCd
            binding.locationName.text = item.product.waitListProductLocation.locationName
            binding.requestDate.text =  getDateText(item)
            binding.status.text = getStateText(item.product.state)
            binding.status.setTextColor(getStateColor(item.product.state))
            // Delete is shown for every state except PENDING.
            binding.delete.setVisibleOrGone(item.product.state != WaitListProduct.State.PENDING)
            // Rebinding applies the stored expansion without animation, so a recycled holder does
            // not keep another row's expanded or collapsed look.
            if (item.isExpanded) showExpanded(binding) else hideExpanded(binding)
        }

        private fun showExpanded(binding: ItemWaitListBinding) {
            binding.expandableView.run {
                visibility = View.VISIBLE
                isEnabled = true
                alpha = 1f
                // The expanded view is measured at the row's current width before the layout
                // request that follows.
                measureAtWidth(binding.root.width)
            }
            // The arrow is turned to 180 degrees when expanded and back to 0 when collapsed.
            binding.expand.rotation = 180F
            binding.root.requestLayout()
        }

        private fun hideExpanded(binding: ItemWaitListBinding) {
            binding.expandableView.run {
                visibility = View.GONE
                isEnabled = false
                alpha = 0f
            }
            binding.expand.rotation = 0F
                binding.root.requestLayout()
        }

        /**
         * The stored creation date is read as "MM/dd/yyyy HH:mm" and shown as day, full month name
         * and year inside the wait_list_request_date string.
         */
        private fun getDateText(item: WaitListItem) = itemView.context.getString(
            R.string.wait_list_request_date,
            DateUtils.convertDateFormat(item.product.dateCreated,
                "MM/dd/yyyy HH:mm", "d MMMM yyyy",
                itemView.context)
        )

        /**
         * REQUESTED maps to the granted text. The when has no else branch, so a new enum state
         * must be added here and in getStateColor before the code compiles.
         */
        private fun getStateText(state: WaitListProduct.State): CharSequence = when(state) {
            WaitListProduct.State.PENDING -> itemView.context.getString(R.string.wait_list_pending)
            WaitListProduct.State.REQUESTED -> itemView.context.getString(R.string.wait_list_granted)
            }

        private fun getStateColor(state: WaitListProduct.State): Int = when(state) {
            WaitListProduct.State.PENDING -> itemView.context.getColor(R.color.md_theme_dark_app_primary)
            WaitListProduct.State.REQUESTED -> itemView.context.getColor(R.color.md_theme_dark_green)
            }


        companion object ViewHolderFactory {
            fun create(parent: ViewGroup,
                       onDeleteClicked: (position: Int) -> Unit,
                       onExpandClicked: (holder: WaitListViewHolder, expandable: View, expandIcon: View, position: Int) -> Unit): WaitListViewHolder {
                val binding = ItemWaitListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                val holder = WaitListViewHolder(binding)
                // Row and delete clicks are wired once per holder and read adapterPosition when
                // tapped, so they act on whichever item is bound at that moment.
                holder.itemView.setOnClickListener {
                    onExpandClick(onExpandClicked, holder, it)
                }
                holder.binding.delete.setOnButtonClickListener {
                    onDeleteClicked(holder.adapterPosition)
                }
                return holder
            }

            /**
             * Passes the expandable view, the arrow and the holder's position at click time to the
             * adapter's handler.
             */
            private fun onExpandClick(onExpandClicked: (WaitListViewHolder, View, View, Int) -> Unit, holder: WaitListViewHolder, view: View) {
                val expandable = holder.binding.expandableView
                val expandIcon = holder.binding.expand
                onExpandClicked(holder, expandable, expandIcon, holder.adapterPosition)
            }
        }
    }
}
