/*
 * Connects a wait-list view to a SubscriptionsPresenter model, and registers itself as the model's
 * view when it is built. UI events (onItemBound, onPassSelected) start suspend model calls on
 * Dispatchers.Default under a shared backgroundJob. The model answers through the
 * SubscriptionsView callbacks, which switch to Dispatchers.Main before touching the view.
 * onItemBound must run before onPassSelected or onDetachedFromWindow, because those two read the
 * lateinit job.
 */
package com.evdatec.ui.activitiespage.subscriptions

import activities.ActivitiesPage
import com.evdatec.domain.model.subscription.WaitListItem
import com.evdatec.domain.model.subscription.WaitListProduct
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SubscriptionsPresenter2(
    private val view: SubscriptionsWaitListView,
    private val model: SubscriptionsPresenter) : SubscriptionsListener, SubscriptionsView {

    /**
     * Reading this before onItemBound has assigned it throws UninitializedPropertyAccessException.
     */
    private lateinit var backgroundJob: Job
    /**
     * Each update replaces this list instead of editing it, so a list already passed to
     * setWaitList is not changed under the view.
     */
    private var waitList = mutableListOf<WaitListItem>()

    init {
        model.setView(this)
    }

    override fun showSubscriptions(passes: List<WaitListProduct>) {
        this.waitList = passes.map { WaitListItem(it) }.toMutableList()
        CoroutineScope(Dispatchers.Main).launch {
            // An empty result takes this branch, so the view shows progress instead of an empty
            // list.
            if (waitList.isEmpty()) {
                view.showProgress()
                view.onRefresh()
            } else {
                view.hideWaitList()
                view.setWaitList(waitList)
                view.hideProgress()
            }
        }
    }

    override fun showError(waitListId: String) {
        // The list is copied before removal. For ids a, b, c and waitListId b, the result is a, c;
        // an id that is not present leaves all items.
        waitList = waitList.toMutableList()
            .apply { removeIf { it.product.id == waitListId } }
        CoroutineScope(Dispatchers.Main).launch {
            view.setWaitList(waitList)
            view.onRefresh()
        }
    }

    override fun onItemBound(pageType: ActivitiesPage) {
        // A new Job on every bind; the previous one is replaced without being cancelled.
        backgroundJob = Job()
        view.onSubscribeClicked()
        // Both this load and any pass fetch are children of backgroundJob, so cancelling it in
        // onDetachedFromWindow stops them.
        CoroutineScope(backgroundJob + Dispatchers.Default).launch {
            model.loadSubscriptions()
        }
    }

    override fun onPassSelected(itemId: String, language: String) {
        view.showRetry()
        CoroutineScope(backgroundJob + Dispatchers.Default).launch {
            model.fetchPassInfo(itemId, language)
        }
    }

    override fun onDetachedFromWindow() {
        view.onRefresh()
        backgroundJob.cancel()
    }

    override fun showMessage(message: String?) {
        CoroutineScope(Dispatchers.Main).launch {
            view.onRefresh()
            view.showWaitListMessage(message)
        }
    }

    override fun showEmpty() {
        CoroutineScope(Dispatchers.Main).launch {
            view.onRefresh()
            view.showWaitList()
        }
    }
}
