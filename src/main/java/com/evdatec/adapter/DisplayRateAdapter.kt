/*
 * Shows a list of rates, one row each with name, formatted amount, short description and validity
 * date, and keeps a single selected index. setRates replaces the list and tries to keep the same
 * rate selected. onBindViewHolder draws each row and wires taps to move the selection, and
 * getSelectedRate reads the result back. The selection lives only in selectedPosition; each row's
 * checkbox just mirrors it when the row is bound.
 */
package com.evdatec.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evdatec.R
import com.evdatec.domain.model.reservation.DisplayRateDomainModel
import databinding.ItemDisplayRateBinding
import org.threeten.bp.format.DateTimeFormatter
import app.util2.CurrencyFormatter
import app.util2.DateUtils
import app.util2.LocaleUtils
import viewholders.ThemedHolder

class DisplayRateAdapter : RecyclerView.Adapter<DisplayRateAdapter.DisplayRateViewHolder>() {

    /**
     * Index into rates; it starts at 0, so the first rate counts as selected until a row is
     * tapped.
     */
    private var selectedPosition = 0
    private var rates = listOf<DisplayRateDomainModel>()

    /**
     * Needs a non-empty list: with no rates, index 0 is out of range.
     */
    fun getSelectedRate(): DisplayRateDomainModel {
        return rates[selectedPosition]
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DisplayRateViewHolder {
        return DisplayRateViewHolder(
            ItemDisplayRateBinding.inflate(
                LayoutInflater.from(
                    parent.context,
                ),
                parent,
                false,
            ),
        )
    }

    override fun onBindViewHolder(holder: DisplayRateViewHolder, position: Int) {
        // The position is read from bindingAdapterPosition at tap time, not captured at bind, so a
        // row that has moved since binding still selects the right item. NO_POSITION means the row
        // is being removed or the data is pending, and the tap is ignored.
        holder.itemView.setOnClickListener {
            if (holder.bindingAdapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
            val previousSelected = selectedPosition
            selectedPosition = holder.bindingAdapterPosition
            // Rebinding the old and new rows unchecks one and checks the other. Tapping the row
            // that is already selected notifies that row twice, and it stays selected.
            notifyItemChanged(previousSelected)
            notifyItemChanged(selectedPosition)
        }
        holder.bind(
            item = rates[position],
            selected = selectedPosition == position,
        )
    }

    override fun getItemCount(): Int {
        return rates.size
    }

    /**
     * selectedPosition follows the previously selected rate when it is still in the new list,
     * otherwise it moves to the first rate.
     */
    fun setRates(items: List<DisplayRateDomainModel>) {
        // Example: if rate B was selected at index 2 and the new list holds an equal B at index 0,
        // the selection becomes 0. If B is absent, indexOf gives -1 and coerceAtLeast turns it
        // into 0; an empty old list gives null and ends at 0 the same way.
        val previous = rates.getOrNull(selectedPosition)
        rates = items
        selectedPosition = (previous?.let { items.indexOf(it) } ?: -1).coerceAtLeast(0)
        notifyDataSetChanged()
    }

    inner class DisplayRateViewHolder(
        private val binding: ItemDisplayRateBinding,
    ) : RecyclerView.ViewHolder(
        binding.root,
    ),
        ThemedHolder {

        fun bind(item: DisplayRateDomainModel, selected: Boolean) {
            binding.apply {
                rateName.text = item.rateName
                amount.text = CurrencyFormatter.formatCurrency(item.amount, item.currency)
                shortDescription.text = item.shortDescription

                val formattedValidity = root.context.formatValidity(item.toDateISO.toString())

                validity.text = root.context.getString(
                    R.string.reservation_rate_valid_text,
                    formattedValidity,
                )
                // A tap on the checkbox runs the row's click listener, so both paths go through
                // the same selection update.
                checkBox.setOnClickListener(::onClick)
            }
            setSelected(selected)
        }

        override fun setSelected(selected: Boolean) {
            binding.checkBox.isChecked = selected
        }

        override fun isSelected() = binding.checkBox.isChecked

        private fun onClick(view: View) = binding.root.callOnClick()
    }

    /**
     * Parses the ISO string with DateUtils, then formats it with the pattern from
     * DateUtils.getTimePattern in the context's locale.
     */
    private fun Context.formatValidity(iso8601Date: String): String {
        val locale = LocaleUtils.getLocale(this)
        return DateTimeFormatter.ofPattern(DateUtils.getTimePattern(this), locale)
            .format(DateUtils.parseIsoDate(iso8601Date))
    }
}
