/*
 * Base RecyclerView adapter that highlights the row equal to one preselected item and forwards row
 * clicks; binding casts each holder to SelectableViewHolder before subclasses fill the views.
 */
package com.evdatec.adapter

import androidx.recyclerview.widget.RecyclerView
import viewholders.SelectableViewHolder

abstract class BaseSelectableAdapter<T>(
    val data: List<T>,
    private val selectedItem: T?,
    private val onItemSelectedCallback: (T) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    abstract fun getItem(position: Int): T?

    fun bindItem(holder: SelectableViewHolder, position: Int) {
        // Rows where getItem returns null get no selection state or click listener, but
        // bindItemView still runs for them.
        getItem(position)?.let { item ->
            holder.setSelected(item == selectedItem)
            holder.itemView.setOnClickListener { onItemSelectedCallback(item) }
        }
        bindItemView(holder, position)
    }

    abstract fun bindItemView(holder: SelectableViewHolder, position: Int)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindItem(holder as SelectableViewHolder, position)
    }
}
