/*
 * RecyclerView adapter for price breakdown rows, each showing a name and an amount string that is
 * already formatted. The adapter holds the caller's mutable list itself, so add changes that same
 * list and signals one insertion at the end.
 */
package com.evdatec.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemPriceBinding

/**
 * Rows of a price breakdown: a label and its formatted amount, optionally in their own text style.
 * Rows can be added after the list is shown.
 */
class PriceItemAdapter(private val items: MutableList<PriceItem>) :
    RecyclerView.Adapter<PriceItemAdapter.PriceItemViewHolder>() {

    /**
     * price is shown exactly as given, so the caller formats it. styleRes, when set, is a text
     * appearance applied to both the label and the amount.
     */
    data class PriceItem(val name: String, val price: String, val styleRes: Int? = null)

    class PriceItemViewHolder(private val binding: ItemPriceBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: PriceItem) {
            binding.label.text = item.name
            binding.amount.text = item.price
            // When styleRes is null, no appearance is set, and both texts keep the style the
            // holder's views already have.
            item.styleRes?.let {
                TextViewCompat.setTextAppearance(binding.label, it)
                TextViewCompat.setTextAppearance(binding.amount, it)
            }
        }
    }

    fun add(item: PriceItem) {
        items.add(item)
        // The new item is last, so its index is size - 1. Adding to a list of 2 items makes size 3
        // and inserts at position 2.
        notifyItemInserted(items.size - 1)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PriceItemViewHolder {
        val binding = ItemPriceBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PriceItemViewHolder(binding)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: PriceItemViewHolder, position: Int) {
        holder.bind(items[position])
    }
}
