/*
 * Diffs a mixed list of subscription product headers and rate fields by position. Each method
 * casts both elements to SubscriptionProductItem. It then compares them only when both are Headers
 * or both are Fields, and any other pairing returns false.
 */
package recycler.diff

import androidx.recyclerview.widget.DiffUtil
import com.evdatec.domain.model.subscription.SubscriptionProductItem

class SubscriptionProductDiffCallback(
    private val oldItems: List<Any>,
    private val newItems: List<Any>
) : DiffUtil.Callback() {

    override fun getOldListSize() = oldItems.size
    override fun getNewListSize() = newItems.size

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Any element that is not a SubscriptionProductItem throws ClassCastException here.
        val o = oldItems[oldItemPosition] as SubscriptionProductItem
        val n = newItems[newItemPosition] as SubscriptionProductItem

        return when {
            // Headers compare product id, name and description, while fields compare rate id, name
            // and price. A price change, for example, keeps the row in place and rebinds it.
            o is SubscriptionProductItem.Header && n is SubscriptionProductItem.Header -> {
                o.productInfo.productId == n.productInfo.productId &&
                        o.productInfo.productName == n.productInfo.productName &&
                        o.productInfo.productDescription == n.productInfo.productDescription
            }
            o is SubscriptionProductItem.Field && n is SubscriptionProductItem.Field -> {
                o.rate.rateId == n.rate.rateId &&
                        o.rate.rateName == n.rate.rateName &&
                        o.rate.price == n.rate.price
            }
            else -> false
        }
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val o = oldItems[oldItemPosition] as SubscriptionProductItem
        val n = newItems[newItemPosition] as SubscriptionProductItem

        // Identity uses only productId or rateId. A Header and a Field never match, even with
        // equal ids, so a row that changes kind becomes a removal plus an insertion.
        return when {
            o is SubscriptionProductItem.Header && n is SubscriptionProductItem.Header -> {
                o.productInfo.productId == n.productInfo.productId
            }
            o is SubscriptionProductItem.Field && n is SubscriptionProductItem.Field -> {
                o.rate.rateId == n.rate.rateId
            }
            else -> false
        }
    }
}
