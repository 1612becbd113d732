/*
 * Shows subscription products as a flat list in which each product header row is followed by its
 * rate rows. updateSubscriptionRates flattens a map of headers to rates into that list and applies
 * it through a diff. getItemViewType and onCreateViewHolder then choose a header or rate holder
 * for each row. Rate holders report clicks by adapter position. The adapter resolves that position
 * back to a rate through findRate before calling the rate or wait-list listener.
 */
package com.evdatec.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.evdatec.R
import com.evdatec.core.extensions.setVisibleOrGone
import com.evdatec.domain.model.subscription.SubscriptionProductItem
import com.evdatec.domain.model.subscription.SubscriptionRateDomainModel
import com.evdatec.domain.model.subscription.SubscriptionRateHeaderDomainModel
import databinding.HeaderBinding
import databinding.ProductRateBinding
import recycler.diff.SubscriptionProductDiffCallback

class SubscriptionRatesAdapter : RecyclerView.Adapter<SubscriptionRatesAdapter.SubscriptionViewHolder>() {

    /**
     * A common base lets the adapter bind both row kinds through one bind call; each subclass
     * casts the item to the kind it expects.
     */
    abstract class SubscriptionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        abstract fun bind(item: SubscriptionProductItem)
    }

    class ProductRateViewHolder(private val binding: ProductRateBinding) :
        SubscriptionViewHolder(binding.root) {

        override fun bind(item: SubscriptionProductItem) {
            (item as SubscriptionProductItem.Field).run {
                binding.rateNameText.text = rate.rateName
                binding.descriptionText.text = rate.description
                // The price is shown with two decimals in the per-month template, so 9.9 becomes
                // "9.90".
                binding.priceText.text =
                    itemView.context.getString(
                        R.string.dynamic_per_month_template,
                        String.format("%.2f", rate.price)
                    )
                // The wait-list group is shown only for rates carrying a waitListId.
                binding.waitListGroup.setVisibleOrGone(
                    rate.waitListId != null
                )
            }
        }

        companion object ProductRateViewHolderFactory {
            fun createViewHolder(
                parent: ViewGroup,
                onClick: (Int) -> Unit,
                onWaitListClick: (Int) -> Unit
            ): ProductRateViewHolder {
                val binding = ProductRateBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                val holder = ProductRateViewHolder(binding)
                // Positions are forwarded unchecked, including NO_POSITION; findRate in the
                // adapter filters that case.
                holder.itemView.setOnClickListener { _ ->
                    onClick(holder.adapterPosition)
                }
                holder.binding.waitListButton.setOnClickListener { view ->
                    onWaitListClick(holder.adapterPosition)
                }
                return holder
            }
        }
    }


    class HeaderViewHolder(private val binding: HeaderBinding) :
        SubscriptionViewHolder(binding.root) {

        override fun bind(item: SubscriptionProductItem) {
            (item as SubscriptionProductItem.Header).run {
                binding.productNameText.text = productInfo.productName
                binding.productDescriptionText.text = productInfo.productDescription
            }
        }

        companion object HeaderViewHolderFactory {
            fun createViewHolder(parent: ViewGroup): HeaderViewHolder {
                return HeaderViewHolder(
                    HeaderBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
        }
    }

    private var items: List<SubscriptionProductItem> = emptyList()
    private var onRateClickListener: ((SubscriptionRateDomainModel) -> Unit)? = null
    private var onWaitListClickListener: ((SubscriptionRateDomainModel) -> Unit)? = null

    override fun getItemViewType(position: Int): Int {
        // Header items get VIEW_TYPE_HEADER and every other item gets VIEW_TYPE_ITEM, which
        // onCreateViewHolder maps back to holder types.
        return when (items[position]) {
            is SubscriptionProductItem.Header -> VIEW_TYPE_HEADER
            else -> VIEW_TYPE_ITEM
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SubscriptionViewHolder =
        when (viewType) {
            VIEW_TYPE_HEADER -> HeaderViewHolder.createViewHolder(parent)
            VIEW_TYPE_ITEM -> ProductRateViewHolder.createViewHolder(
                parent = parent,
                onClick = { position ->
                    val selectedSubscriptionRate = findRate(position)
                    if (selectedSubscriptionRate != null && selectedSubscriptionRate.waitListId == null) {
                        onRateClickListener?.invoke(selectedSubscriptionRate)
                    }
                },
                onWaitListClick = { position ->
                    val selectedSubscriptionRate = findRate(position)
                    if (selectedSubscriptionRate != null) {
                        onWaitListClickListener?.invoke(selectedSubscriptionRate)
                    }
                }
            )
            else -> error("View type is not supported")
        }

    /**
     * Returns null for NO_POSITION or for a position holding a header, so header positions never
     * reach the listeners.
     */
    private fun findRate(position: Int): SubscriptionRateDomainModel? {
        var selectedRate: SubscriptionRateDomainModel? = null
        if (position != RecyclerView.NO_POSITION) {
            val item = items[position]
            if (item is SubscriptionProductItem.Field) {
                selectedRate = item.rate
            }
        }
        return selectedRate
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: SubscriptionViewHolder, position: Int) {
        holder.bind(items[position])
    }

    fun updateSubscriptionRates(subscriptionsRates: Map<SubscriptionRateHeaderDomainModel, List<SubscriptionRateDomainModel>>) {
        // For a map {A: [r1, r2], B: [r3]} the result is [Header(A), Field(r1), Field(r2),
        // Header(B), Field(r3)], in the map's iteration order; a header with an empty rate list
        // still gets its own row.
        val newItems = subscriptionsRates.map { entry ->
            val heroItem = listOf(SubscriptionProductItem.Header(entry.key))
            val rateItems = entry.value.map { SubscriptionProductItem.Field(it) }
            heroItem + rateItems
        }.flatten()
        // The diff compares against the list still in items, and then the new list replaces it.
        val diff = DiffUtil.calculateDiff(SubscriptionProductDiffCallback(items, newItems))
        diff.dispatchUpdatesTo(this)
        items = newItems
    }


    fun setOnRateClickListener(listener: (SubscriptionRateDomainModel) -> Unit) {
        onRateClickListener = listener
    }

    fun setOnWaitListClickListener(listener: (SubscriptionRateDomainModel) -> Unit) {
        onWaitListClickListener = listener
    }

    companion object {
        const val VIEW_TYPE_HEADER: Int = 1
        const val VIEW_TYPE_ITEM: Int = 0
    }
}
