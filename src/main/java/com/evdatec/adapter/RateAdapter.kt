/*
 * Shows reservation rates as selectable rows with a name, a description, a formatted price,
 * benefit icons and an optional struck-through headline price, and keeps one row selected.
 * selectedPosition is shared by updateRates, the click handler and bind. Each change to it is
 * followed by notifyItemChanged on the old and new rows, so only those rows redraw their check
 * state. onRateSelected fires on user clicks only, never from updateRates.
 */
package com.evdatec.adapter

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StrikethroughSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.evdatec.domain.model.reservation.DisplayRateDomainModel
import com.squareup.picasso.Picasso
import app.ui.binding.ItemRateBinding
import app.ui.binding.ItemRateIconBinding
import java.math.BigDecimal
import java.util.Currency
import recycler.diff.DisplayRateDiffCallback
import app.util2.CurrencyFormatter.formatCurrency

class RateAdapter(
    private val context: Context,
    private val onRateSelected: (rate: DisplayRateDomainModel) -> Unit
) : RecyclerView.Adapter<RateAdapter.RateViewHolder>() {

    /**
     * Index of the selected row in rates; updateRates sets it to -1 when the given selection is
     * null or not in the new list.
     */
    var selectedPosition = 0
    private var rates: List<DisplayRateDomainModel> = mutableListOf()
    /**
     * Reads rates at selectedPosition, so it throws unless the list is non-empty and the position
     * is in range.
     */
    val selectedRate: DisplayRateDomainModel
        get() = rates[selectedPosition]

    fun updateRates(newProducts: List<DisplayRateDomainModel>, selectedRate: DisplayRateDomainModel?) {
        // The old selection is read before rates are replaced, so its index in the new list can be
        // found after the diff.
        val oldSelected = rates.getOrNull(selectedPosition)
        selectedPosition = newProducts.indexOf(selectedRate)

        // The first load has no old list to diff against, so all rows are refreshed at once.
        if (rates.isEmpty()) {
            rates = newProducts
            notifyDataSetChanged()
        } else {
            // The diff is computed against the old rates before the field is swapped and
            // dispatched after, so rebinds triggered by the dispatch read the new list.
            val diffCallback = DisplayRateDiffCallback(rates, newProducts)
            val diffResult = DiffUtil.calculateDiff(diffCallback)
            rates = newProducts
            diffResult.dispatchUpdatesTo(this)
            // Example: the old selection moves to index 1 and the new selection is at 3, so rows 1
            // and 3 are rebound to move the check mark; the diff only compares the two rate lists
            // and knows nothing of selection.
            val oldIndex = newProducts.indexOf(oldSelected)
            if (oldIndex != selectedPosition) {
                if (oldIndex >= 0) notifyItemChanged(oldIndex)
                if (selectedPosition >= 0) notifyItemChanged(selectedPosition)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RateViewHolder {
        val binding = ItemRateBinding.inflate(LayoutInflater.from(context), parent, false)
        return RateViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RateViewHolder, position: Int) {
        val product = rates[position]
        holder.bind(product, selectedPosition == position)
        holder.itemView.setOnClickListener {
            // A click that lands while the row has no adapter position, such as during removal, is
            // ignored.
            if (holder.bindingAdapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
            val oldSelectedPosition = selectedPosition
            // Reading bindingAdapterPosition at click time, rather than the position captured at
            // bind, keeps the choice correct after items move.
            selectedPosition = holder.bindingAdapterPosition
            notifyItemChanged(oldSelectedPosition)
            notifyItemChanged(selectedPosition)
            onRateSelected(selectedRate)
        }
    }

    override fun getItemCount(): Int {
        return rates.size
    }

    inner class RateViewHolder(private val binding: ItemRateBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(product: DisplayRateDomainModel, isSelected: Boolean) {
            with(binding) {
                productName.text = product.rateName
                productDescription.text = product.shortDescription
                productPrice.text = formatCurrency(
                    product.amount,
                    product.currency
                )
                rateSelected.isChecked = isSelected
                // The benefits title is hidden when the rate has no icons.
                tvProductBenefitsTitle.isVisible = product.rateIcons.isNotEmpty()
                // Holders are reused, so the previous rate's icons are removed before the current
                // ones are added.
                benefitsLayout.removeAllViews()
                for (rateIcon in product.rateIcons) {
                    val rateIconView = ItemRateIconBinding.inflate(LayoutInflater.from(itemView.context))
                    // Each icon image is loaded by Picasso into its own newly inflated view.
                    Picasso.get().load(rateIcon.url).into(rateIconView.icon)
                    rateIconView.text.text = rateIcon.description
                    benefitsLayout.addView(rateIconView.root)
                }
                updateHeadlinePrice(
                    product.headlineRateAmount,
                    product.amount,
                    product.currency
                )
            }
        }

        private fun updateHeadlinePrice(
            headlinePrice: BigDecimal?,
            price: BigDecimal?,
            currency: Currency?
        ) {
            // Example: a headline of 12.00 with a price of 9.50 shows 12.00 struck through. Equal
            // values or a missing value hide the view and leave its old text in place.
            val shouldShow = headlinePrice != null && price != null
                    && headlinePrice > price
            binding.tvProductHeadlinePrice.isVisible = shouldShow

            if (shouldShow) {
                val productPriceHeadlineText = formatCurrency(
                    headlinePrice!!,
                    currency
                )
                val spannable = SpannableString(productPriceHeadlineText)
                // The strikethrough spans the whole formatted string.
                spannable.setSpan(
                    StrikethroughSpan(), 0, productPriceHeadlineText.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                binding.tvProductHeadlinePrice.text = spannable
            }
        }
    }
}
