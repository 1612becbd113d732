package com.evdatec.adapter

import androidx.recyclerview.widget.RecyclerView
import viewholders.SelectableViewHolder

abstract class BaseSelectableAdapter(
    val data: List<Any>,
    private val selectedItem: Any?,
    private val onItemSelectedCallback: (Any) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    abstract fun getItem(position: Int): Any?

    fun bindItem(holder: SelectableViewHolder, position: Int) {
        // A null item gets no selection state or click listener, yet bindItemView still runs for
        // that position.
        getItem(position)?.let { item ->
            holder.setSelected(item == selectedItem)
            holder.itemView.setOnClickListener { onItemSelectedCallback(item) }
        }
        bindItemView(holder, position)
    }

    abstract fun bindItemView(holder: SelectableViewHolder, position: Int)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder must be a SelectableViewHolder or this cast throws.
        bindItem(holder as SelectableViewHolder, position)
    }
}
