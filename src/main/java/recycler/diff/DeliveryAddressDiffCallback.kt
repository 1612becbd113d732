/*
 * Compares two untyped lists of delivery address items for DiffUtil. Rows match by address and
 * count as unchanged under full equality. A changed selection is sent as a Bundle payload, so the
 * bound view can redraw only that part.
 */
package recycler.diff

import android.os.Bundle
import androidx.recyclerview.widget.DiffUtil
import com.evdatec.domain.model.subscription.DeliveryAddressItemDomainModel

class DeliveryAddressDiffCallback(
    private val oldItems: List<Any>,
    private val newItems: List<Any>
) : DiffUtil.Callback() {

    override fun getOldListSize() = oldItems.size
    override fun getNewListSize() = newItems.size

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldItems[oldItemPosition] == newItems[newItemPosition]

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        (oldItems[oldItemPosition] as DeliveryAddressItemDomainModel).address == (newItems[newItemPosition] as DeliveryAddressItemDomainModel).address

    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int) : Any? {
        val diff = Bundle()
        if((oldItems[oldItemPosition] as DeliveryAddressItemDomainModel).isSelected != (newItems[newItemPosition] as DeliveryAddressItemDomainModel).isSelected){
            diff.putBoolean(KEY_DELIVERY_ADDRESS_IS_SELECTED, true)
        }

        // Returning null, for example when only some other field differs, tells RecyclerView to
        // rebind the whole row.
        return if (diff.size() == 0) null else diff
    }

    companion object {
        const val KEY_DELIVERY_ADDRESS_IS_SELECTED = "KEY_DELIVERY_ADDRESS_IS_SELECTED"
    }
}
