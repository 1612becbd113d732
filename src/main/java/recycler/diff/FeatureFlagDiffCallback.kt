package recycler.diff

import com.evdatec.domain.model.featureflag.FeatureFlagDomainModel

/**
 * Diff callback for comparing [RecyclerItem]s that hold [FeatureFlagDomainModel] data.
 *
 * Identifies:
 * - Whether two feature flags represent the same entity
 * - Whether their content has changed
 */
class FeatureFlagDiffCallback : ItemDiffCallback() {

    /**
     * Compares two instances of [RecyclerItem] containing [FeatureFlagDomainModel] data.
     *
     * Checks if both items represent the same feature flag by comparing their `feature.key`.
     * Also compares their `isEnabled` status.
     *
     * @param oldItem The item currently displayed in the RecyclerView.
     * @param newItem The newly updated item.
     * @return `true` if both items represent the same enabled state for the same feature; otherwise, `false`.
     */
    override fun areContentsTheSame(oldItem: RecyclerItem, newItem: RecyclerItem): Boolean {
        // Null itemData on either side counts as changed, so such rows always rebind. Data of any
        // other type throws ClassCastException. Only the key and isEnabled are compared, so
        // changes to other fields don't rebind.
        val isSameEnabled =
            oldItem.itemData != null && newItem.itemData != null &&
                    (oldItem.itemData as FeatureFlagDomainModel).feature.key ==
                    (newItem.itemData as FeatureFlagDomainModel).feature.key &&
                    (oldItem.itemData as FeatureFlagDomainModel).isEnabled ==
                    (newItem.itemData as FeatureFlagDomainModel).isEnabled
        return isSameEnabled
    }
}
