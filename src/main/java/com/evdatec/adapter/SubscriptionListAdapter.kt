/*
 * Shows a list of subscriptions. Each row has a name, location, payment method, balance, an
 * expandable detail panel and a nested list of member products. The adapter diffs submitted lists
 * and creates holders that carry every click callback. Binding fills each part of the row from the
 * domain model and wires listeners that report the model and the row's position. Expansion state
 * lives on the model itself, so a row click flips it and later binds restore it. Member-product
 * clicks are forwarded with both the product's position and the subscription row's position.
 */
package com.evdatec.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import animation.ExpandAnimator
import com.evdatec.core.extensions.setGone
import com.evdatec.core.extensions.measureAtWidth
import com.evdatec.core.extensions.setVisible
import com.evdatec.core.extensions.setVisibleOrGone
import com.evdatec.domain.model.subscription.MemberProductDomainModel
import com.evdatec.domain.model.subscription.SubscriptionDomainModel
import com.evdatec.model.mapper.SubscriptionDataMapper
import databinding.SubscriptionItemBinding
import recycler.diff.SubscriptionDiffCallback

/**
 * The Int arguments of the callbacks are positions. The three-argument callbacks pass the member
 * product's position first, then the subscription row's position.
 */
class SubscriptionListAdapter(
    private val onViewInvoicesButtonClicked: (SubscriptionDomainModel, Int) -> Unit,
    private val onPayButtonClicked: (SubscriptionDomainModel, Int) -> Unit,
    private val onAssignParkerClicked: (SubscriptionDomainModel, Int, Int) -> Unit,
    private val onEditAssignParkerClicked: (SubscriptionDomainModel, Int, Int) -> Unit,
    private val onManageButtonClicked: (SubscriptionDomainModel, Int) -> Unit,
    private val onListExpanded: (Boolean, Int) -> Unit,
    private val onSupportClicked: () -> Unit
) : ListAdapter<SubscriptionDomainModel, SubscriptionListAdapter.SubscriptionViewHolder>(
    SubscriptionDiffCallback()
) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubscriptionViewHolder {
        // attachToParent is false because RecyclerView attaches the row itself.
        val binding = SubscriptionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // Arguments are positional and follow the holder's constructor, where onSupportClicked
        // comes before onManageButtonClicked, unlike the adapter's own parameter order.
        return SubscriptionViewHolder(
            binding,
            onViewInvoicesButtonClicked,
            onPayButtonClicked,
            onAssignParkerClicked,
            onEditAssignParkerClicked,
            onSupportClicked,
            onManageButtonClicked,
            onListExpanded
        )
    }

    override fun onBindViewHolder(holder: SubscriptionViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    /**
     * Holds the row binding and all callbacks. Every visible part of a reused row is rewritten in
     * bind, so nothing from a previous subscription carries over.
     */
    class SubscriptionViewHolder(
        private val binding: SubscriptionItemBinding,
        private val onViewInvoicesButtonClicked: (SubscriptionDomainModel, Int) -> Unit,
        private val onPayButtonClicked: (SubscriptionDomainModel, Int) -> Unit,
        private val onAssignParkerClicked: (SubscriptionDomainModel, Int, Int) -> Unit,
        private val onEditAssignParkerClicked: (SubscriptionDomainModel, Int, Int) -> Unit,
        private val onSupportClicked: () -> Unit,
        private val onManageButtonClicked: (SubscriptionDomainModel, Int) -> Unit,
        private val onListExpanded: (Boolean, Int) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Every listener and nested callback reads adapterPosition at click time, so a row shifted
         * by a list update reports its current position.
         */
        fun bind(itemData: SubscriptionDomainModel) {
            bindName(binding, itemData)
            bindLocationName(binding, itemData)
            bindPayState(binding, itemData)
            bindMemberProducts(binding, adapterPosition, itemData)
            bindPaymentMethod(binding, itemData)
            bindExpanded(binding, itemData)
            bindListeners(binding, adapterPosition, itemData)
        }

        private fun bindMemberProducts(
            binding: SubscriptionItemBinding,
            position: Int,
            model: SubscriptionDomainModel
        ) {
            binding.rvSubscriptionItemMemberProducts.apply {
                // A new nested adapter is built on every bind, so its callbacks close over the
                // current model. The member product passed to them is dropped, and only its
                // position is forwarded.
                adapter = MemberProductAdapter(
                    onAssignParkerClicked = { _: MemberProductDomainModel, productPosition: Int ->
                        onAssignParkerClicked(model, productPosition, adapterPosition)
                    },
                    onEditAssignedParkerClicked = { _: MemberProductDomainModel, productPosition: Int ->
                        onEditAssignParkerClicked(model, productPosition, adapterPosition)
                    },
                    onSupportClicked = { _: MemberProductDomainModel, _: Int ->
                        onSupportClicked()
                    }
                ).apply {
                    // The nested list shows exactly the model's memberProducts, replaced on each
                    // bind.
                    submitList(model.memberProducts)
                }
            }
        }

        private fun bindLocationName(
            binding: SubscriptionItemBinding,
            model: SubscriptionDomainModel
        ) {
            binding.tvSubscriptionItemLocation.text = model.locationName
        }

        private fun bindName(binding: SubscriptionItemBinding, model: SubscriptionDomainModel) {
            binding.tvSubscriptionItemName.text =
                SubscriptionDataMapper.getName(binding.tvSubscriptionItemName.context, model)
        }

        private fun bindPaymentMethod(
            binding: SubscriptionItemBinding,
            model: SubscriptionDomainModel
        ) {
            binding.tvSubscriptionItemPaymentMethod.text =
                SubscriptionDataMapper.getPaymentMethodName(
                    binding.tvSubscriptionItemPaymentMethod.context,
                    model
                )

        }

        /**
         * There are three states. Not initialized shows the spinner. Initialized with no balance
         * hides both spinner and amount. Initialized with a balance shows the amount. While
         * loading, the pay button is hidden.
         */
        private fun bindPayState(
            binding: SubscriptionItemBinding,
            model: SubscriptionDomainModel
        ) {
            // For example, an initialized model with balance 12.5 and a payment method that
            // reports payment available shows a green amount and the pay button. A balance of 0
            // shows a red amount and hides the button.
            if (!model.isInitialized) {
                showLoadingState(binding)
                binding.btnSubscriptionItemPay.setGone()
            } else {
                val balance = model.balance
                if (balance == null) {
                    showNoBalance(binding)
                } else {
                    bindBalanceText(binding, balance)
                }
                // Runs for a null balance too; isPayEnabled then returns false, so the button is
                // hidden.
                binding.btnSubscriptionItemPay.setVisibleOrGone(isPayEnabled(balance, model))
            }
        }

        private fun isPayEnabled(
            balance: Float?,
            model: SubscriptionDomainModel,
        ): Boolean {
            // A null balance counts as nothing to pay, and so does zero or a negative amount.
            val hasBalance = balance?.let {
                return@let it > 0f
            } ?: false
            // A null payment method fails the == true check, so the pay button stays hidden.
            return hasBalance && model.paymentMethod?.isPaymentAvailable() == true
        }

        private fun bindBalanceText(
            binding: SubscriptionItemBinding,
            balance: Float
        ) {
            // A positive balance is colored green, and zero or a negative balance is colored red.
            val hasBalance = balance > 0f
            binding.pbSubscriptionItemLoading.setGone()
            binding.tvSubscriptionItemBalance.apply {
                setVisible()
                // The float is formatted through the value_euro string resource.
                text = context.getString(com.evdatec.R.string.value_euro, balance)
                setTextColor(getStatusColor(context, hasBalance))
            }
        }

        private fun getStatusColor(context: Context, activeSubs: Boolean): Int =
            if (activeSubs) context.getColor(com.evdatec.R.color.color_green)
            else context.getColor(com.evdatec.R.color.color_red)

        private fun showLoadingState(binding: SubscriptionItemBinding) {
            // The spinner replaces the amount until the model is initialized.
            binding.pbSubscriptionItemLoading.setVisible()
            binding.tvSubscriptionItemBalance.setGone()
        }

        private fun showNoBalance(binding: SubscriptionItemBinding) {
            binding.pbSubscriptionItemLoading.setGone()
            binding.tvSubscriptionItemBalance.setGone()
        }

        private fun expandDetails(binding: SubscriptionItemBinding) {
            binding.llSubscriptionItemExpanded.apply {
                // Every property is set explicitly because a reused holder may still carry the
                // collapsed state of a previous row.
                isVisible = true
                isEnabled = true
                alpha = 1f
                // Measures the panel at the row's current width before layout is requested.
                measureAtWidth(binding.root.width)
            }
            // The arrow's rotation marks the state: 180 when expanded and 0 when collapsed.
            binding.ivSubscriptionItemArrow.rotation = 180f
            binding.root.requestLayout()
        }

        private fun collapseDetails(binding: SubscriptionItemBinding) {
            binding.llSubscriptionItemExpanded.apply {
                isVisible = false
                // Disabled as well as hidden, so the collapsed panel takes no input.
                isEnabled = false
                alpha = 0f
            }
            binding.ivSubscriptionItemArrow.rotation = 0f
            binding.root.requestLayout()
        }

        private fun bindExpanded(binding: SubscriptionItemBinding, model: SubscriptionDomainModel) {
            if (model.isExpanded)
                expandDetails(binding)
            else collapseDetails(binding)
        }

        private fun bindListeners(
            binding: SubscriptionItemBinding,
            position: Int,
            model: SubscriptionDomainModel
        ) {
            // Starts the animation, then flips the model in place and reports the new state. The
            // next bind of this row reads that value through bindExpanded.
            itemView.setOnClickListener {
                ExpandAnimator.animate(
                    itemView,
                    binding.llSubscriptionItemExpanded,
                    binding.ivSubscriptionItemArrow
                )
                model.isExpanded = !model.isExpanded
                onListExpanded(model.isExpanded, adapterPosition)
            }
            binding.btnSubscriptionItemViewInvoices.setOnClickListener {
                onViewInvoicesButtonClicked(model, adapterPosition)
            }
            // Pay and Manage are wired with setOnButtonClickListener on their own view type, not
            // the plain view click listener.
            binding.btnSubscriptionItemPay.setOnButtonClickListener {
                onPayButtonClicked(model, adapterPosition)
            }
            binding.btnSubscriptionItemManage.setOnButtonClickListener {
                onManageButtonClicked(model, adapterPosition)
            }
        }

    }

}
