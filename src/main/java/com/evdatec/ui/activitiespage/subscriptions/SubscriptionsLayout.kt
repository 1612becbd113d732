/*
 * A FrameLayout page that lists the account's subscriptions. On attach it inflates its views once,
 * sets up the list and asks the controller to load. The controller then switches between the
 * loading, list, info and no-items views through the SubscriptionPassEditListener callbacks.
 * Adapter buttons record a selected position and forward the event to the controller, which calls
 * back here to start InvoicesActivity or UpdateParkerActivity or to open an external URL.
 * Detaching from the window asks the controller to stop loading.
 */
package com.evdatec.ui.activitiespage.subscriptions

import activities.ActivitiesPage
import activities.MessageListener
import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.StringRes
import androidx.recyclerview.widget.SimpleItemAnimator
import app.util2.AndroidUtils
import com.evdatec.Indigo
import com.evdatec.adapter.SubscriptionListAdapter
import com.evdatec.core.extensions.setGone
import com.evdatec.core.extensions.setVisible
import com.evdatec.core.extensions.setVisibleOrGone
import com.evdatec.R
import com.evdatec.domain.model.subscription.SubscriptionDomainModel
import com.evdatec.domain.model.subscription.UpdateParkerPassInfoDomainModel
import com.evdatec.ui.invoicespage.InvoicesActivity
import com.evdatec.ui.updateparker.UpdateParkerActivity
import databinding.SubscriptionsBinding
import decoration.CreditCardsItemDecoration

@SuppressLint("ViewConstructor")
class SubscriptionsLayout(
    context: Context,
    private val pageType: ActivitiesPage,
    private val pageInteractionListener: MessageListener,
) : FrameLayout(context), SubscriptionPassEditListener {
    /**
     * Holds row positions. Each expand adds one entry, and each collapse removes the first entry
     * equal to that position.
     */
    private val expandedItems = mutableListOf<Int>()
    /**
     * Lazy, so the adapter is created on first use in initRecyclerView, wired to this layout's
     * button handlers.
     */
    private val adapterLazy = lazy {
        SubscriptionListAdapter(
            this::onViewInvoicesButtonClicked,
            this::onPayButtonClicked,
            this::onAssignParkerButtonClicked,
            this::onEditAssignParkerButtonClicked,
            this::onManageButtonClicked,
            this::onListExpandListenerInvoked,
            this::onSupportClicked
        )
    }
    /**
     * Built during construction, so the controller's init links it to the presenter before the
     * first attach.
     */
    private val presenter: SubscriptionItemListener = run {
        val appComponent = Indigo.appDependencies
        SubscriptionsController(
            this,
            SubscriptionsPresenter3(
                appComponent.subscriptionsApi,
                appComponent.portalApi,
                appComponent.accountManager,
                appComponent.appConfigManager
            )
        )
    }
    /**
     * Stays null until the first attach. Every view update goes through binding?, so a callback
     * that arrives before inflation changes nothing.
     */
    private var binding: SubscriptionsBinding? = null
    private var selectedPosition: Int? = null

    private fun inflateBinding() {
        // The guard keeps repeated attaches from inflating the views or adding the item decoration
        // a second time.
        if (binding != null) return
        binding =
            SubscriptionsBinding.inflate(LayoutInflater.from(context), this, true)
        initRecyclerView()
    }

    /**
     * newPosition is stored as the selection, while position goes to the controller, which uses it
     * to index memberProducts.
     */
    private fun onAssignParkerButtonClicked(model: SubscriptionDomainModel, position: Int, newPosition: Int) {
        setSelectedPosition(newPosition)
        presenter.onCancelClicked(model, position)
    }

    private fun onEditAssignParkerButtonClicked(model: SubscriptionDomainModel, position: Int, newPosition: Int) {
        setSelectedPosition(newPosition)
        presenter.onEditClicked(model, position)
    }

    private fun onListExpandListenerInvoked(isExpanded: Boolean, position: Int) {
        if (isExpanded) {
            expandedItems.add(position)
        } else {
            expandedItems.remove(position)
        }
    }

    private val subscriptionsAdapter: SubscriptionListAdapter
        get() {
            return adapterLazy.value
        }

    private fun onManageButtonClicked(model: SubscriptionDomainModel, position: Int) {
        setSelectedPosition(position)
        presenter.onRenewClicked(model)
    }

    private fun onPayButtonClicked(model: SubscriptionDomainModel, position: Int) {
        setSelectedPosition(position)
        presenter.onPayClicked(model)
    }

    private fun onSupportClicked() {
        presenter.onRetry()
    }

    private fun onViewInvoicesButtonClicked(model: SubscriptionDomainModel, position: Int) {
        setSelectedPosition(position)
        presenter.onDeleteClicked(model)
    }

    /**
     * If no activity can handle the URL, the controller's onAddClicked shows a message through
     * pageInteractionListener.
     */
    private fun openExternalLink(urlRes: Int) {
        try {
            AndroidUtils.openUrl(context, context.getString(urlRes))
        } catch (e: ActivityNotFoundException) {
            presenter.onAddClicked()
        }
    }

    private fun initRecyclerView() {
        binding?.myActivitiesSubRecyclerView?.apply {
            addItemDecoration(CreditCardsItemDecoration(context))
            (itemAnimator as? SimpleItemAnimator)?.run {
                this.supportsChangeAnimations = false
            }
            adapter = subscriptionsAdapter
        }
    }

    private fun setSelectedPosition(position: Int) {
        selectedPosition = position
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        inflateBinding()
        // Views are inflated first, so the loading state the controller sets right away has views
        // to act on.
        presenter.onItemBound(pageType)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The controller passes this to the presenter's bindSubscriptions, which cancels its load
        // jobs.
        presenter.onDetachedFromWindow()
    }

    override fun onSubscriptionSelected(subscription: SubscriptionDomainModel) {
        context.startActivity(InvoicesActivity.newIntent(context, subscription))
    }

    override fun onCancelPass(@StringRes title: Int) {
        // Opens the link only while the view is attached to a window.
        if (!isAttachedToWindow) return
        openExternalLink(title)
    }

    /**
     * Loading state: the list and the info text are hidden and the progress layout is shown.
     */
    override fun onDetailsClicked() {
        binding?.apply {
            myActivitiesSubRecyclerView.setGone()
            myActivitiesSubInfoLayout.setGone()
            myActivitiesSubLoadingLayout.setVisible()
        }
    }

    override fun onPassInfoUpdated(updateParkerPassInfo: UpdateParkerPassInfoDomainModel) {
        context.startActivity(UpdateParkerActivity.buildIntent(context, updateParkerPassInfo))
    }

    override fun onRenewClicked() {
        binding?.let {
            it.myActivitiesSubLoadingLayout.setGone()
        }
    }

    /**
     * Error state: sets the info text, hides the list, then hides the loading view through
     * onRenewClicked.
     */
    override fun onRemoveClicked(@StringRes resId: Int) {
        binding?.let {
            it.myActivitiesSubInfoText.text = context.getString(resId)
            it.myActivitiesSubRecyclerView.setGone()
            it.myActivitiesSubInfoLayout.setVisible()
        }
        onRenewClicked()
    }

    override fun onPassPicked(@StringRes title: Int) {
        if (!isAttachedToWindow) return
        openExternalLink(title)
    }

    /**
     * Shows the account's subscriptions, or the no-items text when it has none.
     */
    override fun showSubscriptions(subscriptions: List<SubscriptionDomainModel>) {
        subscriptionsAdapter.submitList(subscriptions)
        binding?.let {
            it.noItemsText.text = context.getString(R.string.subscriptions_no_items)
            it.noItemsLayout.setVisibleOrGone(subscriptions.isEmpty())
            it.myActivitiesSubRecyclerView.setVisibleOrGone(subscriptions.isNotEmpty())
        }
        // The loading view is hidden only after the list and the empty state have been set.
        onRenewClicked()
    }

    /**
     * The string resource id is passed to the page's listener, which shows the message.
     */
    override fun onRenewPass(message: Int) {
        pageInteractionListener.showResId(message)
    }
}
