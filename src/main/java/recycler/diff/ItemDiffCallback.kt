package recycler.diff

import androidx.recyclerview.widget.DiffUtil

/**
 * Abstract base class for diff utilities used in RecyclerView adapters.
 * Provides comparison logic for [RecyclerItem] list elements.
 */
abstract class ItemDiffCallback: DiffUtil.ItemCallback<RecyclerItem>() {
    /**
     * Items count as the same when their hashes match, which covers itemData and viewType.
     */
    override fun areItemsTheSame(oldItem: RecyclerItem, newItem: RecyclerItem) =
        oldItem.hashCode() == newItem.hashCode()
}
