/*
 * Diffs wait list items for DiffUtil.
 */
package recycler.diff

import androidx.recyclerview.widget.DiffUtil
import com.evdatec.domain.model.subscription.WaitListItem

class WaitListDiffCallback : DiffUtil.ItemCallback<WaitListItem>() {
    /**
     * Identity is full equals, so areContentsTheSame only runs on pairs that are already equal. It
     * then also checks expansion and the product's id and state.
     */
    override fun areItemsTheSame(oldItem: WaitListItem, newItem: WaitListItem) =
        oldItem == newItem

    override fun areContentsTheSame(oldItem: WaitListItem, newItem: WaitListItem) =
            oldItem.isExpanded == newItem.isExpanded &&
            oldItem.product.id == newItem.product.id &&
            oldItem.product.state == newItem.product.state
}
