package recycler.diff

/**
 * Rows match on their data and view type, as RecyclerItem.equals compares them.
 */
class RecyclerItemDiffCallback : ItemDiffCallback() {

    override fun areContentsTheSame(oldItem: RecyclerItem, newItem: RecyclerItem) = oldItem == newItem
}
