/*
 * Lists a member's subscription products, one row per product. Each row shows the product and rate
 * plan names, a start date and an optional end date, and either an assign link or the assigned
 * parker's name and plates. Items arrive through ListAdapter diffing. Each row's three tappable
 * views are wired once when the holder is created, and a tap reports the current item and its
 * position to the owner's callbacks. A product is actionable only when it is neither disabled nor
 * deactivated; that rule dims the row's text, shows the status label, hides the edit button and
 * blocks the edit callback.
 */
package com.evdatec.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.evdatec.R
import com.evdatec.core.extensions.setGone
import com.evdatec.core.extensions.setVisible
import com.evdatec.core.extensions.setVisibleOrGone
import com.evdatec.domain.model.subscription.MemberProductDomainModel
import databinding.ItemSubscriptionMemberBinding
import app.util.ItemDiffCallback
import app.util2.DateUtils

class MemberProductAdapter(
    private val onAssignParkerClicked: (MemberProductDomainModel, Int) -> Unit,
    private val onEditAssignedParkerClicked: (MemberProductDomainModel, Int) -> Unit,
    private val onSupportClicked: (MemberProductDomainModel, Int) -> Unit
) : ListAdapter<MemberProductDomainModel, RecyclerView.ViewHolder>(ItemDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemSubscriptionMemberBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return MemberProductViewHolder(
            binding,
            onAssignParkerClicked,
            onEditAssignedParkerClicked,
            onSupportClicked
        )
    }

    /**
     * The cast is needed because the adapter is typed on the base ViewHolder, and
     * onCreateViewHolder only ever returns MemberProductViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as MemberProductViewHolder).bind(getItem(position))
    }

    /**
     * It is inner so it can call the adapter's getItem. The callbacks passed in again shadow the
     * outer ones and hold the same values.
     */
    private inner class MemberProductViewHolder(
        private val binding: ItemSubscriptionMemberBinding,
        private val onAssignParkerClicked: (MemberProductDomainModel, Int) -> Unit,
        private val onEditAssignedParkerClicked: (MemberProductDomainModel, Int) -> Unit,
        private val onSupportClicked: (MemberProductDomainModel, Int) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Listeners are set once per holder and look up the item at tap time. By the code, a tap
         * on tvContactSupport ends in onSupportClicked, on tvSubscriptionMemberAssignParker in
         * onAssignParkerClicked, and on btnSubscriptionMemberEditParker in
         * onEditAssignedParkerClicked.
         */
        init {
            binding.tvContactSupport.setOnClickListener { onAssignClick(it) }
            binding.tvSubscriptionMemberAssignParker.setOnClickListener { onEditClick(it) }
            binding.btnSubscriptionMemberEditParker.setOnClickListener { onSupportClick(it) }
        }

        private fun onAssignClick(v: View) {
            // NO_POSITION occurs while the row is being removed or the list is updating; the tap
            // is dropped rather than reading the wrong item.
            if (adapterPosition != RecyclerView.NO_POSITION) {
                onSupportClicked(getItem(adapterPosition), adapterPosition)
            }
        }

        private fun onEditClick(v: View) {
            if (adapterPosition != RecyclerView.NO_POSITION) {
                onAssignParkerClicked(getItem(adapterPosition), adapterPosition)
            }
        }

        private fun onSupportClick(v: View) {
            if (adapterPosition != RecyclerView.NO_POSITION) {
                val model = getItem(adapterPosition)
                // Re-checks the current item, so a tap on a product that is not actionable never
                // reaches the edit callback, even if the button is still on screen.
                if (!isActionable(model)) return
                onEditAssignedParkerClicked(getItem(adapterPosition), adapterPosition)
            }
        }

        /**
         * Views are set on every bind, in both the shown and hidden branches, because one holder
         * is reused across products in different states.
         */
        fun bind(itemData: MemberProductDomainModel) {
            bindProductName(binding, itemData)
            bindRatePlanName(binding, itemData)
            bindStartDate(binding, itemData)
            bindEndDate(binding, itemData)
            updateAssignmentState(binding, itemData)
        }

        private fun bindProductName(binding: ItemSubscriptionMemberBinding, itemData: MemberProductDomainModel) {
            binding.tvProductName.text = itemData.productName
            binding.tvProductName.isEnabled = isActionable(itemData)
            // The status label shows only for disabled or deactivated products; buildStatusText
            // picks the wording.
            binding.tvStatus.setVisibleOrGone(!isActionable(itemData))
            binding.tvStatus.text = buildStatusText(itemData)
        }

        private fun bindRatePlanName(binding: ItemSubscriptionMemberBinding, itemData: MemberProductDomainModel) {
            binding.tvRatePlanName.text = itemData.ratePlanName
            binding.tvRatePlanName.isEnabled = isActionable(itemData)
        }

        private fun bindStartDate(binding: ItemSubscriptionMemberBinding, itemData: MemberProductDomainModel) {
            // Converts from month/day/year with a time of day to day, short month name and year.
            // The view's context goes to DateUtils for the conversion.
            binding.tvStartDate.text =
                DateUtils.convertDateFormat(
                    itemData.startDate,
                    "MM/dd/yyyy HH:mm:ss",
                    "d MMM yyyy",
                    binding.tvStartDate.context,
                )
            binding.tvStartDate.isEnabled = isActionable(itemData)
        }

        private fun bindEndDate(binding: ItemSubscriptionMemberBinding, itemData: MemberProductDomainModel) {
            // A null or empty end date hides the end date view instead of formatting it.
            if (itemData.endDate.isNullOrEmpty()) {
                binding.tvEndDate.setGone()
            } else {
                binding.tvEndDate.setVisible()
                binding.tvEndDate.text = DateUtils.convertDateFormat(
                    itemData.endDate,
                    "MM/dd/yyyy HH:mm:ss",
                    "d MMM yyyy",
                    binding.tvEndDate.context,
                )
                binding.tvEndDate.isEnabled = isActionable(itemData)
            }
        }

        private fun updateAssignmentState(
            binding: ItemSubscriptionMemberBinding,
            itemData: MemberProductDomainModel
        ) {
            // Unoccupied products show only the assign link. Occupied ones show the parker name
            // and an edit button, and the button appears only when the product is actionable.
            if (itemData.isUnoccupied) {
                binding.tvSubscriptionMemberAssignParker.setVisibleOrGone(true)
                binding.tvSubscriptionMemberNameAndPlate.setVisibleOrGone(false)
                binding.btnSubscriptionMemberEditParker.setGone()
            } else {
                binding.tvSubscriptionMemberAssignParker.setVisibleOrGone(false)
                binding.tvSubscriptionMemberNameAndPlate.setVisibleOrGone(true)
                binding.tvSubscriptionMemberNameAndPlate.text = buildParkerName(itemData)
                binding.tvSubscriptionMemberNameAndPlate.isEnabled = isActionable(itemData)
                binding.tvProductName.isEnabled = isActionable(itemData)
                binding.btnSubscriptionMemberEditParker.setVisibleOrGone(isActionable(itemData))
            }
            // Contact support appears only for products that are disabled but not deactivated.
            binding.tvContactSupport.setVisibleOrGone(itemData.isDisabled && !itemData.isDeactivated)
        }

        private fun buildStatusText(itemData: MemberProductDomainModel) =
            when {
                itemData.isDeactivated -> itemView.context.getString(R.string.subscription_page_member_status_deactivated)
                itemData.isDisabled -> itemView.context.getString(R.string.subscription_page_member_status_disabled)
                else -> ""
            }

        /**
         * Gives "First Last" when there are no vehicles, or "First Last (PLATE1, PLATE2)" listing
         * every vehicle's plate in list order.
         */
        private fun buildParkerName(item: MemberProductDomainModel) =
            if (item.vehicles.isEmpty()) {
                "${item.firstName} ${item.lastName}"
            } else {
                "${item.firstName} ${item.lastName} (${
                    item.vehicles.joinToString(", ") { it.licensePlate }
                })"
            }

        private fun isActionable(item: MemberProductDomainModel): Boolean {
            return !item.isDisabled && !item.isDeactivated
        }
    }
}
