package diff

import androidx.recyclerview.widget.DiffUtil
import com.evdatec.domain.model.waitinglist.WaitingListItemDomainModel

/**
 * Rows are the same row when their ids match, and unchanged when they are equal.
 */
class ItemDiffCallback(
    private val oldItems: List<WaitingListItemDomainModel>,
    private val newItems: List<WaitingListItemDomainModel>
) : DiffUtil.Callback() {

    override fun getOldListSize() = oldItems.size

    override fun getNewListSize() = newItems.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldItems[oldItemPosition].itemId == newItems[newItemPosition].itemId

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldItems[oldItemPosition] == newItems[newItemPosition]
}
