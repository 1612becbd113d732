/*
 * Loads the current user's subscriptions and reports them to its view, which must first be set as
 * a SubscriptionsDialogView. bindItem checks network connectivity, then launches a coroutine that
 * calls fetchSubscriptions with a callback object. On success the JSON array is parsed with Gson
 * and each entry is mapped to a domain model. With no connection, an API error, a failure or a
 * network error, the view's dismissDialog is called instead. bindSubscriptions cancels the stored
 * jobs, and the two getters return URL string resource ids from settings.
 */
package com.evdatec.ui.activitiespage.subscriptions

import activities.ActivitiesPage
import app.account2.AccountManager
import app.util2.AndroidUtils
import com.evdatec.Indigo
import com.evdatec.data.services.old.base.ServiceMarker
import app.network.ErrorListener
import app.reservation.mapping.SubscriptionMappers
import com.evdatec.data.dto.api.apierror.ApiException
import com.evdatec.data.dto.api.subscriptions.response.SubscriptionResponse
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.evdatec.manager.ManagerProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import api.SubscriptionsApi
import subscription.PortalApi

class SubscriptionsPresenter3(
    private val subscriptionsApi: SubscriptionsApi,
    private val portalApi: PortalApi,
    private val accountManager: AccountManager,
    private val appConfigManager: ManagerProvider
) : SubscriptionItemsPresenter() {
    companion object

    /**
     * Replaced on each loadSubscriptions call, so bindSubscriptions cancels only the most recent
     * load.
     */
    private var loadJob: Job? = null
    private var pendingJob: Job? = null

    override fun bindSubscriptions() {
        loadJob?.cancel()
        pendingJob?.cancel()
    }

    private fun loadSubscriptions(pageType: ActivitiesPage) {
        // A new scope on the Main dispatcher is made for each load, so the stored job is the only
        // handle for cancelling it.
        loadJob = CoroutineScope(Dispatchers.Main).launch {
            // Skips the request if the job was cancelled before the coroutine body started.
            if (!isActive) return@launch
            subscriptionsApi.fetchSubscriptions(
                accountManager.getCurrentUser().idV3,
                object : ServiceMarker, ErrorListener {
                    // The response must be a JSON array. An empty array maps to an empty list,
                    // which the layout shows as its no-items state.
                    override fun onResponse(response: JsonElement) =
                        (view as SubscriptionsDialogView).showSubscriptions(
                            Gson().fromJson(response, Array<SubscriptionResponse>::class.java).map { SubscriptionMappers.subscriptionMapper.map(it) }
                        )

                    // All three failure kinds are handled alike, through the view's error state.
                    override fun onApiError(apiException: ApiException) = (view as SubscriptionsDialogView).dismissDialog()

                    override fun onFailure() = (view as SubscriptionsDialogView).dismissDialog()

                    override fun onNetworkError() = (view as SubscriptionsDialogView).dismissDialog()
                }
            )
        }
    }

    /**
     * Despite its name, this returns true whenever the device reports a network connection and
     * checks no account state.
     */
    private fun isUserLoggedIn(): Boolean =
        Indigo.instance.run { AndroidUtils.isNetworkConnected(this) }

    /**
     * Returns the manage-subscriptions URL string resource id, not a count.
     */
    override fun getItemCount(): Int = appConfigManager.settingsManager.getManageSubscriptionsUrlRes()

    override fun getViewType(): Int =
        appConfigManager.settingsManager.getSupportUrlRes()

    override fun bindItem(pageType: ActivitiesPage) {
        // Without a connection no request is made, and the view goes straight to its error state.
        if (isUserLoggedIn()) {
            loadSubscriptions(pageType)
        } else {
            (view as SubscriptionsDialogView).dismissDialog()
        }
    }
}
