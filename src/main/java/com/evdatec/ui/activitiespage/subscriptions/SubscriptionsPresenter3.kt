package com.evdatec.ui.activitiespage.subscriptions

import activities.ActivitiesPage
import app.account2.AccountManager
import app.util2.AndroidUtils
import com.evdatec.Indigo
import com.evdatec.data.services.old.base.ServiceMarker
import com.evdatec.manager.ManagerProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import api.SubscriptionsApi
import subscription.PortalApi

/**
 * Holds at most one load job and one pending job; both are cancelled together.
 */
class SubscriptionsPresenter3(
    private val subscriptionsApi: SubscriptionsApi,
    private val portalApi: PortalApi,
    private val accountManager: AccountManager,
    private val appConfigManager: ManagerProvider
) : SubscriptionItemsPresenter() {
    companion object

    private var loadJob: Job? = null
    private var pendingJob: Job? = null

    /**
     * Called on detach; cancelling both jobs stops any fetch still in flight.
     */
    override fun bindSubscriptions() {
        loadJob?.cancel()
        pendingJob?.cancel()
    }

    private fun loadSubscriptions(pageType: ActivitiesPage) {
        // Each call replaces loadJob, so only the most recent load can be cancelled later.
        loadJob = CoroutineScope(Dispatchers.Main).launch {
            if (!isActive) return@launch
            subscriptionsApi.fetchSubscriptions(
                accountManager.getCurrentUser().idV3,
                object : ServiceMarker {}
            )
        }
    }

    /**
     * Checks network connectivity only.
     */
    private fun isUserLoggedIn(): Boolean =
        Indigo.instance.run { AndroidUtils.isNetworkConnected(this) }

    /**
     * Returns a string resource id for the manage-subscriptions URL, not a count.
     */
    override fun getItemCount(): Int = appConfigManager.settingsManager.getManageSubscriptionsUrlRes()

    override fun getViewType(): Int =
        appConfigManager.settingsManager.getSupportUrlRes()

    /**
     * When offline the fetch is skipped; view is the controller, which implements
     * SubscriptionsDialogView, so the cast holds.
     */
    override fun bindItem(pageType: ActivitiesPage) {
        if (isUserLoggedIn()) {
            loadSubscriptions(pageType)
        } else {
            (view as SubscriptionsDialogView).dismissDialog()
        }
    }
}
