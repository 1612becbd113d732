/*
 * Shows a RecyclerView list with one message row followed by one row per promotion. The
 * constructor wraps each promotion in a PromotionItem that carries its view type and an expanded
 * flag, and puts a single message item at position 0. getItemViewType reads that type, so
 * onCreateViewHolder inflates the matching binding. onBindViewHolder fills promotion rows with
 * amounts, expiry date and a location link, and restores the details panel from the item's flag.
 * It also attaches listeners that toggle the panel and pass coupon copies and location choices to
 * the PromotionListener. Because the expanded state lives in items rather than in the holders, it
 * survives view recycling.
 */
package com.evdatec.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import animation.ExpandAnimator
import com.evdatec.R
import com.evdatec.core.extensions.formatShortDate
import com.evdatec.core.extensions.setCurrencyText
import com.evdatec.core.extensions.setGone
import com.evdatec.core.extensions.setVisible
import com.evdatec.domain.model.account.Promotion
import app.ui.binding.ItemMessageBinding
import app.ui.binding.ItemPromotionBinding

class PromotionsAdapter(
    private val promotions: List<Promotion>,
    private val listener: PromotionListener
) : RecyclerView.Adapter<PromotionsAdapter.BaseViewHolder>() {
    /**
     * One entry per adapter position: position 0 is the message row and position n holds
     * promotions[n - 1]. The count is fixed at construction.
     */
    private val items: List<PromotionItem>

    init {
        // One extra slot for the message row, so three promotions give offersCount 4, covering
        // positions 0 to 3.
        val offersCount = promotions.size + 1
        val list = ArrayList<PromotionItem>(offersCount)

        for (i in 0 until offersCount) {
            val item = if (i == 0) {
                PromotionItem(TYPE_MESSAGE)
            } else {
                PromotionItem(
                    TYPE_PROMOTION,
                    promotions[i - 1]
                )
            }
            list.add(item)
        }
        items = list
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): BaseViewHolder {
        val inflater = LayoutInflater.from(viewGroup.context)

        // Here i is the view type from getItemViewType, not a position, and any type other than
        // TYPE_PROMOTION gets a message row.
        return if (i == TYPE_PROMOTION) {
            val binding = ItemPromotionBinding.inflate(inflater, viewGroup, false)
            PromotionViewHolder(binding)
        } else {
            val binding = ItemMessageBinding.inflate(inflater, viewGroup, false)
            MessageViewHolder(binding)
        }
    }

    override fun onBindViewHolder(
        baseViewHolder: BaseViewHolder,
        i: Int
    ) {
        // Message rows have no data to bind.
        if (baseViewHolder.getItemViewType() == TYPE_MESSAGE) {
            return
        }
        val dataItem = items[i]
        val promotion = dataItem.promotion
        if (promotion != null) {
            val viewHolder = baseViewHolder as PromotionViewHolder
            bindPromotion(viewHolder, promotion)
            // Holders are recycled, so the panel state is reapplied from the item on every bind
            // instead of being left as the holder's previous row had it.
            setDetailsExpanded(viewHolder, dataItem.expanded)
            // Listeners are set again on each bind so that they capture this position's dataItem.
            setClickListeners(viewHolder, dataItem)
        }
    }

    private fun setClickListeners(
        viewHolder: PromotionViewHolder,
        dataItem: PromotionItem
    ) {
        val binding = viewHolder.binding
        viewHolder.itemView.setOnClickListener({ v ->
            ExpandAnimator.animate(
                v, binding.expandLayout, binding.arrow
            )
            // The flag records the new state so that a later rebind of this position shows the
            // panel as the user left it.
            dataItem.expanded = !dataItem.expanded
        })
        binding.copyButton.setOnClickListener({ v ->
            listener.onCouponCodeCopied(binding.couponCode.getText())
        })
        binding.locationLink.setOnClickListener({ v ->
            if (dataItem.promotion != null) {
                listener.onLocationSelected(dataItem.promotion)
            }
        })
    }

    private fun bindPromotion(
        holder: PromotionViewHolder,
        promotion: Promotion
    ) {
        val binding = holder.binding
        binding.couponCode.setText(promotion.couponCode)
        // The balance is totalSum minus spentSum, so a total of 50.00 with 12.50 spent shows
        // 37.50.
        binding.balance.setCurrencyText(
            promotion.currencyCode,
            promotion.totalSum.subtract(promotion.spentSum)
        )
        binding.detailsOriginalValue.setCurrencyText(
            promotion.currencyCode,
            promotion.totalSum
        )
        binding.detailsSpent.setCurrencyText(
            promotion.currencyCode, promotion.spentSum
        )
        binding.expiryDate.text = promotion.expiryDate.formatShortDate(binding.expiryDate.context)
        bindLocationLink(promotion, holder)
    }

    private fun bindLocationLink(
        promotion: Promotion,
        holder: PromotionViewHolder
    ) {
        val binding = holder.binding
        val textView = binding.locationLink
        // Each call starts from visible, disabled and hint-coloured, so a recycled view does not
        // keep another row's link state.
        setVisible(textView)
        textView.setEnabled(false)
        textView.setTextColor(ContextCompat.getColor(textView.context, R.color.colorTextHint))
        // allocations wins over the location count. Otherwise, more than one location gives an
        // enabled view-locations link in the primary colour, none hides the link, and exactly one
        // shows that location's name as disabled text.
        if (promotion.allocations) {
            textView.setText(textView.context.getString(R.string.text_promotion_placed))
        } else if (promotion.couponLocations.size > 1) {
            textView.setEnabled(true)
            textView.setTextColor(
                ContextCompat.getColor(
                    textView.context,
                    R.color.colorPrimary
                )
            )
            textView.setText(textView.context.getString(R.string.view_locations))
        } else if (promotion.couponLocations.isEmpty()) {
            setGone(textView)
        } else {
            // Reached only with exactly one location, so first() has an element to return.
            textView.setText(promotion.couponLocations.first().locationName)
        }
    }

    private fun setDetailsExpanded(
        holder: PromotionViewHolder,
        expanded: Boolean
    ) {
        val binding = holder.binding
        if (expanded) {
            setVisible(binding.expandLayout)
        } else {
            setGone(binding.expandLayout)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].viewType
    }

    /**
     * The id is simply the position.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    companion object {
        private const val TYPE_MESSAGE = 0
        private const val TYPE_PROMOTION = 1
    }

    abstract class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view)

    class MessageViewHolder(private val binding: ItemMessageBinding) : BaseViewHolder(binding.root)

    class PromotionViewHolder(val binding: ItemPromotionBinding) : BaseViewHolder(binding.root)

    /**
     * Per-row state kept by the adapter; expanded is flipped by the row click listener and read
     * back on every bind.
     */
    private class PromotionItem(
        val viewType: Int,
        val promotion: Promotion? = null,
        var expanded: Boolean = false
    )

    interface PromotionListener {
        fun onLocationSelected(promotion: Promotion)
        fun onCouponCodeCopied(code: CharSequence)
    }
}
