/*
 * Diffs two untyped lists of display rates. Rows with the same rateId count as the same item, and
 * as unchanged only if their from and to ISO dates also match.
 */
package recycler.diff

import androidx.recyclerview.widget.DiffUtil
import com.evdatec.domain.model.reservation.DisplayRateDomainModel

class DisplayRateDiffCallback(
    private val oldList: List<Any>,
    private val newList: List<Any>
) : DiffUtil.Callback() {

    override fun getOldListSize() = oldList.size

    override fun getNewListSize() = newList.size

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        (oldList[oldItemPosition] as DisplayRateDomainModel).rateId == (newList[newItemPosition] as DisplayRateDomainModel).rateId &&
                (oldList[oldItemPosition] as DisplayRateDomainModel).fromDateISO == (newList[newItemPosition] as DisplayRateDomainModel).fromDateISO &&
                (oldList[oldItemPosition] as DisplayRateDomainModel).toDateISO == (newList[newItemPosition] as DisplayRateDomainModel).toDateISO

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        (oldList[oldItemPosition] as DisplayRateDomainModel).rateId == (newList[newItemPosition] as DisplayRateDomainModel).rateId
}
