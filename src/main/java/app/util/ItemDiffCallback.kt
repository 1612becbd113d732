/*
 * Lets DiffUtil treat items with equal hash codes as the same item and items with equal toString
 * output as having unchanged content.
 */
package app.util

import androidx.recyclerview.widget.DiffUtil

open class ItemDiffCallback<T : Any> : DiffUtil.ItemCallback<T>() {

    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean {
        return oldItem.hashCode() == newItem.hashCode()
    }

    override fun areContentsTheSame(oldItem: T, newItem: T): Boolean {
        return oldItem.toString() == newItem.toString()
    }
}
