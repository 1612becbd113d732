/*
 * Connects the subscriptions layout to its presenter. In init it registers itself as the
 * presenter's view, so the presenter's results come back through showSubscriptions and
 * dismissDialog and are passed on to the layout. Layout events go either to the presenter, for
 * loading and cancelling, or straight back to layout callbacks that open screens or links.
 */
package com.evdatec.ui.activitiespage.subscriptions

import activities.ActivitiesPage
import com.evdatec.domain.model.subscription.SubscriptionDomainModel
import com.evdatec.domain.model.subscription.UpdateParkerPassInfoDomainModel

class SubscriptionsController(
    view: SubscriptionPassEditListener,
    model: SubscriptionItemsPresenter
) : SubscriptionItemListener, SubscriptionsDialogView {
    private val model: SubscriptionItemsPresenter
    private val view: SubscriptionPassEditListener

    init {
        this.model = model
        this.view = view
        // This must run before any event arrives, because the presenter reports results only
        // through the view it was given here.
        this.model.setView(this)
    }

    /**
     * Uses the subscription's first product, so an empty products list throws; position must be a
     * valid index into memberProducts.
     */
    private fun buildUpdateParkerInfo(
        model: SubscriptionDomainModel,
        position: Int
    ): UpdateParkerPassInfoDomainModel {
        return UpdateParkerPassInfoDomainModel(
            subscriptionId = model.id,
            locationId = model.locationId,
            locationName = model.locationName,
            product = model.products.first(),
            memberProduct = model.memberProducts[position]
        )
    }

    private fun openUpdateParkerFlow(model: SubscriptionDomainModel, position: Int) {
        view.onPassInfoUpdated(buildUpdateParkerInfo(model, position))
    }

    /**
     * The loading state is shown before the load starts, so the list or error that bindItem later
     * reports replaces it.
     */
    private fun refreshPage(pageType: ActivitiesPage) {
        view.onDetailsClicked()
        model.bindItem(pageType)
    }

    override fun onItemBound(pageType: ActivitiesPage) {
        refreshPage(pageType)
    }

    override fun onEditClicked(subscription: SubscriptionDomainModel, position: Int) {
        openUpdateParkerFlow(subscription, position)
    }

    override fun showSubscriptions(subscriptions: List<SubscriptionDomainModel>) {
        view.showSubscriptions(subscriptions)
    }

    /**
     * This is the failure path: onRenewClicked hides the loading view, then onRemoveClicked shows
     * the info text for the fixed string resource id passed here.
     */
    override fun dismissDialog() {
        view.onRenewClicked()
        view.onRemoveClicked(
            2132017659
        )
    }

    /**
     * Cancel and edit both open the same update flow, built from the same subscription and
     * position.
     */
    override fun onCancelClicked(subscription: SubscriptionDomainModel, position: Int) {
        openUpdateParkerFlow(subscription, position)
    }

    override fun onAddClicked() {
        view.onRenewPass(
            2132017658
        )
    }

    override fun onDeleteClicked(subscription: SubscriptionDomainModel) {
        view.onSubscriptionSelected(subscription)
    }

    /**
     * The presenter's viewType is used here as a string resource id for a link the layout opens.
     */
    override fun onRetry() {
        view.onPassPicked(model.viewType)
    }

    override fun onDetachedFromWindow() {
        model.bindSubscriptions()
    }

    override fun onPayClicked(subscription: SubscriptionDomainModel) {
        view.onSubscriptionSelected(subscription)
    }

    /**
     * Passes the presenter's getItemCount result, which the layout treats as a string resource id
     * for an external link.
     */
    override fun onRenewClicked(subscription: SubscriptionDomainModel) {
        view.onCancelPass(this.model.getItemCount())
    }
}
