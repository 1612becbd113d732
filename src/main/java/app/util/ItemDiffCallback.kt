package app.util

import androidx.recyclerview.widget.DiffUtil

open class ItemDiffCallback : DiffUtil.ItemCallback<Any>() {

    /**
     * Items count as the same entry when their hash codes are equal.
     */
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        return oldItem.hashCode() == newItem.hashCode()
    }

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        return oldItem.toString() == newItem.toString()
    }
}
