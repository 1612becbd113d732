/*
 * Lets the user toggle rows of a RecyclerView while capping how many stay selected at once. A
 * first-in, first-out queue records the order of selection. Each tap flips the item and its holder
 * and updates the queue. Once the selected count passes the cap, the oldest selection is
 * unselected, and then every row is rebound. Subclasses supply the items, the item lookup by
 * position and their own row binding through the abstract methods.
 */
package com.evdatec.adapter

import androidx.recyclerview.widget.RecyclerView
import java.util.LinkedList
import java.util.Queue
import viewholders.BaseViewHolder
import viewholders.ThemedHolder

abstract class SelectionAdapter<T>(selectedData: List<T>, private val maxSelection: Int) :
    RecyclerView.Adapter<BaseViewHolder>() {

    // Selected data in the order it was selected, oldest first
    private val pendingSelections: Queue<T> = LinkedList()

    init {
        // Seeding keeps the given order, so the first element of selectedData is the first one
        // evicted.
        pendingSelections.addAll(selectedData)
    }

    private fun deselectOldest() {
        val oldSelection = pendingSelections.poll()
        // Matches on equality of the wrapped data, so with duplicate data the first matching item
        // is the one unselected.
        getItems().find { it.getData() == oldSelection }?.setSelected(false)
    }

    fun getSelectedItems() = getItems().selectedNames()

    /**
     * Final, so subclasses add their binding only through bindItemView, which runs after the
     * selection state and click listener are set. Rows where getItemAt returns null get no click
     * listener.
     */
    final override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        getItemAt(position)?.let {
            holder.setSelected(it.isSelected())
            holder.itemView.setOnClickListener { view ->
                toggleItem(it, holder)
            }
        }
        bindItemView(holder, position)
    }

    private fun toggleItem(item: SelectableItem<T>, holder: BaseViewHolder) {
        item.setSelected(!item.isSelected())
        holder.setSelected(!holder.isSelected())
        updateSelectionQueue(item)
        // With maxSelection 2 and A, B queued, selecting C puts it last in the queue. When the
        // count then passes 2, A is polled and unselected, leaving B and C.
        if (getSelectedItems().size > maxSelection) {
            deselectOldest()
        }
        // A full rebind is needed because the evicted item's holder was never updated directly.
        notifyDataSetChanged()
    }

    private fun updateSelectionQueue(item: SelectableItem<T>) {
        if (item.isSelected())
            pendingSelections.offer(item.getData())
        else
            pendingSelections.remove(item.getData())
    }

    abstract fun getItems(): List<SelectableItem<T>>

    abstract fun bindItemView(holder: BaseViewHolder, position: Int)

    abstract fun getItemAt(position: Int): SelectableItem<T>?

    class SelectableItem<T>(private val data: T, private var selected: Boolean) :
        ThemedHolder {

        override fun setSelected(selected: Boolean) {
            this.selected = selected
        }

        override fun isSelected() = selected

        fun getData() = data

    }
}
