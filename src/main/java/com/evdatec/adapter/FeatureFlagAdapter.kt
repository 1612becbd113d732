/*
 * Shows a list of feature flags in a RecyclerView, each row with a title, a description and an
 * on/off switch, and reports switch changes to the caller. Rows are RecyclerItem values diffed by
 * FeatureFlagDiffCallback. Each item's view type picks either a flag row or an empty fallback row,
 * and only flag rows are bound.
 */
package com.evdatec.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.evdatec.domain.model.featureflag.FeatureFlagDomainModel
import app.ui.binding.ItemFallbackBinding
import app.ui.binding.ItemFeatureFlagBinding
import recycler.diff.FeatureFlagDiffCallback
import recycler.diff.FeatureFlagItemType
import recycler.diff.RecyclerItem

class FeatureFlagAdapter(
    private val itemClickListener: (item: FeatureFlagDomainModel) -> Unit,
) : ListAdapter<RecyclerItem, RecyclerView.ViewHolder>(FeatureFlagDiffCallback()) {

    /**
     * The view type is the item's FeatureFlagItemType value, which onCreateViewHolder compares
     * against DATA to choose a layout.
     */
    override fun getItemViewType(position: Int): Int = getItem(position).viewType.value

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when(viewType) {
            FeatureFlagItemType.DATA.value -> {
                val binding = ItemFeatureFlagBinding.inflate(inflater, parent,false)
                FeatureFlagViewHolder(binding, itemClickListener)
            }
            else -> {
                // Any type other than DATA gets the fallback layout, which has no bind step.
                val binding = ItemFallbackBinding.inflate(inflater, parent, false)
                FallbackViewHolder(binding)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only DATA rows are bound; the cast relies on onCreateViewHolder having built a
        // FeatureFlagViewHolder for that same view type.
        if (getItem(position).viewType == FeatureFlagItemType.DATA) {
            (holder as FeatureFlagViewHolder).bind(getItem(position))
        }
    }

    private class FeatureFlagViewHolder(
        private val binding: ItemFeatureFlagBinding,
        private val itemClickListener: (item: FeatureFlagDomainModel) -> Unit,
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(data: RecyclerItem) {
            with(binding) {
                // An item with no FeatureFlagDomainModel leaves the row's views as they were.
                val itemData = (data.itemData as FeatureFlagDomainModel?) ?: return
                title.text = itemData.feature.title
                description.text = itemData.feature.explanation
                // The listener is removed before the checked state is set, so restoring the state
                // on a recycled row does not call itemClickListener for a change the user never
                // made.
                isEnabled.setOnCheckedChangeListener(null)
                isEnabled.isChecked = itemData.isEnabled
                isEnabled.setOnCheckedChangeListener { _, isChecked ->
                    isEnabled.isChecked = isChecked
                    // The callback gets a copy of the model with the new switch state and the
                    // row's adapter position at tap time; the bound item itself is not changed.
                    itemClickListener(
                        itemData.copy(
                            isEnabled = isChecked,
                            position = adapterPosition)
                    )
                }
            }
        }
    }
    private class FallbackViewHolder(binding: ItemFallbackBinding): RecyclerView.ViewHolder(binding.root)
}
