/*
 * Shows a fixed list of label and amount pairs, one row per pair. The list is read by index on
 * each bind, and its size gives the row count.
 */
package com.evdatec.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evdatec.R
import app.ui.binding.ItemPriceBinding

class PriceBreakdownAdapter(private val values: ArrayList<Pair<String, Double>>) :
    RecyclerView.Adapter<PriceBreakdownAdapter.PriceViewHolder>() {

    class PriceViewHolder(private val binding: ItemPriceBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(price: Pair<String, Double>) {
            binding.label.text = price.first
            // The amount is rounded to two decimals in the default locale, so 3.456 becomes
            // "3.46". The result is then placed into the price_with_currency string.
            binding.amount.text = binding.amount.context.getString(R.string.price_with_currency,
                    "%.2f".format(price.second))
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PriceViewHolder {
        val binding = ItemPriceBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PriceViewHolder(binding)
    }

    override fun getItemCount(): Int = values.size

    override fun onBindViewHolder(holder: PriceViewHolder, position: Int) {
        holder.bind(values[position])
    }
}
