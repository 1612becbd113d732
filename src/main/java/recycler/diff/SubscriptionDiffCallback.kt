/*
 * Applies one identical test to both identity and content: id, balance and isInitialized must all
 * match.
 */
package recycler.diff

import androidx.recyclerview.widget.DiffUtil
import com.evdatec.domain.model.subscription.SubscriptionDomainModel

class SubscriptionDiffCallback : DiffUtil.ItemCallback<SubscriptionDomainModel>() {

    override fun areItemsTheSame(oldItem: SubscriptionDomainModel, newItem: SubscriptionDomainModel): Boolean {
        // Balance is part of identity, so a changed balance makes DiffUtil treat the row as
        // removed and re-added, not updated.
        return oldItem.id == newItem.id &&
                oldItem.balance == newItem.balance &&
                oldItem.isInitialized == newItem.isInitialized
    }

    override fun areContentsTheSame(oldItem: SubscriptionDomainModel, newItem: SubscriptionDomainModel): Boolean {
        return oldItem.id == newItem.id &&
                oldItem.balance == newItem.balance &&
                oldItem.isInitialized == newItem.isInitialized
    }
}
