/*
 * Shows up-sell products from a diffed list of RecyclerItem. DATA items render as selectable
 * product rows, and every other type renders as an empty fallback row. One selected position,
 * starting at the first row, lives in the adapter and is passed to each product holder at bind.
 * Taps move it and redraw the old and new rows, and getSelectedProduct reads the item at that
 * position from the current list.
 */
package com.evdatec.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.rateicon.RateIconView
import app.util2.CurrencyFormatter
import com.evdatec.R
import com.evdatec.domain.model.reservation.RateIconDomainModel
import com.evdatec.domain.model.reservation.UpSellProductDomainModel
import app.ui.binding.ItemFallbackBinding
import databinding.UpSellProductBinding
import java.util.Currency
import recycler.diff.FeatureFlagItemType
import recycler.diff.RecyclerItem
import recycler.diff.RecyclerItemDiffCallback

class UpSellAdapter(
    private val currency: Currency?
) : ListAdapter<RecyclerItem, RecyclerView.ViewHolder>(RecyclerItemDiffCallback()) {

    /**
     * Stores a position, not an item, so row 0 counts as chosen before any tap, including after a
     * new list is submitted.
     */
    private var selectedPosition = 0

    override fun getItemViewType(position: Int) = getItem(position).viewType.viewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        if (viewType == FeatureFlagItemType.DATA.viewType) {
            val binding = UpSellProductBinding.inflate(inflater, parent, false)
            return UpSellViewHolder(binding)
        }
        val binding = ItemFallbackBinding.inflate(inflater, parent, false)
        return FallbackViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItem(position).viewType == FeatureFlagItemType.DATA) {
            holder as UpSellViewHolder
            holder.bind(getItem(position), currency, selectedPosition == position)
            // The listener reads the holder's position at tap time instead of capturing position,
            // so it stays right after the list shifts.
            holder.itemView.setOnClickListener { selectItem(holder) }
        }
    }

    private fun selectItem(holder: RecyclerView.ViewHolder) {
        // Ignores taps on a holder that is being removed or not yet placed.
        if (holder.bindingAdapterPosition == RecyclerView.NO_POSITION) return
        val previousSelectedPosition = selectedPosition
        selectedPosition = (holder as UpSellViewHolder).bindingAdapterPosition

        // Both rows rebind: tapping row 2 while row 0 is selected redraws 0 unchecked and 2
        // checked.
        notifyItemChanged(previousSelectedPosition)
        notifyItemChanged(selectedPosition)
    }

    /**
     * Null when the position lies outside the current list, such as on an empty list, or when the
     * item holds no data.
     */
    fun getSelectedProduct() =
        currentList.getOrNull(selectedPosition)?.itemData as UpSellProductDomainModel?

    private class UpSellViewHolder(private val binding: UpSellProductBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(data: RecyclerItem, currency: Currency?, isSelected: Boolean) {
            // A null model leaves the recycled views as they were.
            val model = data.itemData as UpSellProductDomainModel?
            model?.let {
                binding.apply {
                    tvRateName.text = model.upSellRateName
                    rbPromo.isChecked = isSelected

                    // toPlainString avoids scientific notation, so an amount of 1E+1 reaches the
                    // formatter as 10.
                    tvDescription.text =
                        tvDescription.context.getString(
                            R.string.currency_and_additional_amount,
                            CurrencyFormatter.formatCurrencyString(
                                model.additionalAmount.toPlainString(),
                                currency
                            )
                        )

                    if (model.rateIcons.isEmpty()) {
                        tvAdditionalBenefits.visibility = View.GONE
                        flAdditionalBenefitsContainer.visibility = View.GONE
                    } else {
                        tvAdditionalBenefits.visibility = View.VISIBLE
                        flAdditionalBenefitsContainer.visibility = View.VISIBLE
                        addRateIcons(binding, model.rateIcons)
                    }
                }
            }
        }

        // Clears the container first because holders are recycled; without that, icons from an
        // earlier row would pile up.
        private fun addRateIcons(binding: UpSellProductBinding, amenities: List<RateIconDomainModel>) {
            binding.flAdditionalBenefitsContainer.removeAllViews()
            for (a in amenities) {
                val icon = RateIconView(binding.flAdditionalBenefitsContainer.context)
                icon.bind(a)
                binding.flAdditionalBenefitsContainer.addView(icon)
            }
        }
    }

    private class FallbackViewHolder(
        binding: ItemFallbackBinding
    ) : RecyclerView.ViewHolder(binding.root)
}
