/*
 * Shows a list of delivery addresses as radio-style rows, each with its address, title, a
 * formatted delivery cost and an expandable collection note. The adapter keeps the current list
 * and turns clicks back into list items. The holder factory wires click listeners once per holder,
 * and they report only the holder's adapter position. The adapter's lambdas then turn that
 * position into an item for whichever listener is set. setItems diffs old and new lists before
 * swapping them. A selection-only payload refreshes just the radio button.
 */
package com.evdatec.adapter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.evdatec.R
import com.evdatec.core.extensions.setVisibleOrGone
import com.evdatec.domain.model.subscription.DeliveryAddressItemDomainModel
import app.ui.binding.RadioOptionBinding
import recycler.diff.DeliveryAddressDiffCallback

class DeliveryAddressAdapter : RecyclerView.Adapter<DeliveryAddressAdapter.DeliveryAddressViewHolder>() {

    class DeliveryAddressViewHolder(private val binding: RadioOptionBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: DeliveryAddressItemDomainModel) {
            // True only when the address has non-blank text; for null or "  " the row hides the
            // radio button and label and shows the warning icon and no-address text instead.
            val hasAddress = item.address.isNullOrBlank() != true
            bindSelection(item)
            binding.radioButton.setVisibleOrGone(
                hasAddress
            )
            binding.warningIv.setVisibleOrGone(
                !hasAddress
            )
            binding.noAddressTv.setVisibleOrGone(
                !hasAddress
            )
            binding.labelText.setVisibleOrGone(
                hasAddress
            )
            binding.labelText.text = item.address
            binding.footerText.text = item.title
            // The cost is rendered with two decimals into the delivery_cost string, so a price of
            // 3.5 appears as "3.50".
            binding.hintText.text =
                itemView.context.getString(
                    R.string.delivery_cost,
                    String.format("%.2f", item.price)
                )
            // The see-more toggle appears only when there is collection info to reveal; its label
            // follows isExpanded, and the instruction text is shown whenever isExpanded is true.
            val hasBillValue = item.collectInfo.isNullOrEmpty().not()
            binding.seeMoreTv.setVisibleOrGone(
                hasBillValue
            )
            if (item.isExpanded) {
                binding.seeMoreTv.text =
                    itemView.context.getString(R.string.see_less)
            } else {
                binding.seeMoreTv.text =
                    itemView.context.getString(R.string.see_more)
            }
            binding.collectInstructionTv.text = item.collectInfo
            binding.collectInstructionTv.setVisibleOrGone(
                item.isExpanded
            )
        }

        /**
         * Updates only the checked state, so a partial rebind for a selection change leaves the
         * rest of the row untouched.
         */
        fun bindSelection(item: DeliveryAddressItemDomainModel) {
            binding.radioButton.isChecked = item.isSelected
        }

        companion object DeliveryAddressViewHolderFactory {
            fun createViewHolder(
                parent: ViewGroup,
                onSelectedCallback: (Int) -> Unit,
                onItemClickCallback: (Int) -> Unit,
                onSeeMoreClickedCallback: (Int) -> Unit
            ): DeliveryAddressViewHolder {
                val binding = RadioOptionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                val holder = DeliveryAddressViewHolder(binding)
                // Listeners are attached once per holder rather than in bind, so recycled holders
                // keep them and read the position at click time.
                holder.binding.root.setOnClickListener { view ->
                    handleItemClick(holder, onItemClickCallback, view)
                }
                holder.binding.seeMoreTv.setOnClickListener { view ->
                    handleSeeMoreClick(holder, onSeeMoreClickedCallback, view)
                }
                return holder
            }

            private fun handleItemClick(
                holder: DeliveryAddressViewHolder,
                onItemClickCallback: (Int) -> Unit,
                view: View
            ) {
                // NO_POSITION is reported while the holder's item is being removed or before
                // layout; such clicks are dropped rather than used to index the list.
                if (holder.adapterPosition != RecyclerView.NO_POSITION) {
                    onItemClickCallback(holder.adapterPosition)
                }
            }

            private fun handleSeeMoreClick(
                holder: DeliveryAddressViewHolder,
                onSeeMoreClickedCallback: (Int) -> Unit,
                view: View
            ) {
                if (holder.adapterPosition != RecyclerView.NO_POSITION) {
                    onSeeMoreClickedCallback(holder.adapterPosition)
                }
            }
        }
    }

    private var items: List<DeliveryAddressItemDomainModel> = emptyList()
    private var onItemClickListener: ((DeliveryAddressItemDomainModel) -> Unit)? = null
    private var onSelectedListener: ((DeliveryAddressItemDomainModel) -> Unit)? = null
    private var onSeeMoreClickedListener: ((DeliveryAddressItemDomainModel) -> Unit)? = null

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeliveryAddressViewHolder {
        // Each callback looks up items at click time, so the listener receives the item currently
        // at that position; with no listener set the click is ignored.
        return DeliveryAddressViewHolder.createViewHolder(
            parent = parent,
            onSelectedCallback = { position ->
                onSelectedListener?.invoke(items[position])
            },
            onItemClickCallback = { position ->
                onItemClickListener?.invoke(items[position])
            },
            onSeeMoreClickedCallback = {
                onSeeMoreClickedListener?.invoke(items[it])
            }
        )
    }

    fun setItems(value: List<DeliveryAddressItemDomainModel>) {
        // The diff is computed against the list still held in items, and the new list is stored
        // right after the updates are dispatched.
        val diff = DiffUtil.calculateDiff(DeliveryAddressDiffCallback(items, value))
        diff.dispatchUpdatesTo(this)
        items = value
    }

    fun getItems() : List<DeliveryAddressItemDomainModel> = this.items

    fun setOnItemClickListener(listener: (DeliveryAddressItemDomainModel) -> Unit) {
        this.onItemClickListener = listener
    }

    fun setOnSeeMoreClickedListener(listener: (DeliveryAddressItemDomainModel) -> Unit) {
        this.onSeeMoreClickedListener = listener
    }

    override fun onBindViewHolder(holder: DeliveryAddressViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onBindViewHolder(
        holder: DeliveryAddressViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // An empty payload list means a full rebind. Otherwise only the first payload is examined.
        // When it is a Bundle holding the selection key, only the radio button is refreshed, and
        // any other payload leaves the row as it is.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            val firstPayload = payloads.first()
            if (firstPayload is Bundle && firstPayload.hasSelectionChange()) {
                holder.bindSelection(items[position])
            }
        }
    }

    // Verify bundle payload if selection changed
    private fun Bundle.hasSelectionChange() =
        keySet().contains("KEY_DELIVERY_ADDRESS_IS_SELECTED")
}
