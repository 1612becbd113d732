package com.evdatec.ui.subscriptionmap.manager

import android.util.SparseArray
import com.google.android.gms.maps.model.LatLngBounds
import com.evdatec.domain.model.carparkdata.LatitudeLongitude
import com.evdatec.model.subscription.SubscriptionCarPark
import com.evdatec.ui.subscriptionmap.SubscriptionMapRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope

class CarParkPageLoader(private val carParksDataSource: SubscriptionMapRepository) {

    companion object {
        /**
         * Pages 0 to 9 are requested, so one run fetches at most ten pages even if no page is ever
         * marked last.
         */
        private const val MAX_PAGE_INDEX = 9
    }

    interface PageListener {
        fun onPageLoaded(page: List<SubscriptionCarPark>?)
    }

    /**
     * Listeners are keyed by run id, so results for a run whose listener was removed reach nobody.
     */
    private val listeners = SparseArray<PageListener>()
    private var lastListenerId = 0
    private var loading = false
    private var currentBounds: LatLngBounds? = null

    /**
     * Requests pages of subscription car parks.
     * Single loading flow per single loader instance - while [CarParkPageLoader.loading] is set, a call of
     * [CarParkPageLoader.requestPages] only updates the bounds. Otherwise the listener is put into the
     * 'listeners' collection and loading starts from the first page.
     * As soon as all pages have been fetched the [CarParkPageLoader.loading] flag is cleared and the
     * listener is removed from [CarParkPageLoader.listeners].
     * If the bounds change while paging, paging restarts from the first page in
     * [CarParkPageLoader.continuePaging].
     *
     * @param bounds visible map bounds
     * @param listener receives each loaded page
     */
    fun requestPages(bounds: LatLngBounds?, listener: PageListener) {
        // Bounds are stored even while a run is active, so continuePaging can see the change and
        // restart from page 0.
        this.currentBounds = bounds
        if (!loading) {
            val listenerId = ++lastListenerId
            listeners.put(listenerId, listener)
            fetchPages(0, listenerId)
        }
    }

    /**
     * Fetches the given page for the current bounds.
     * @param pageIndex
     * @param listenerId
     */
    private fun fetchPages(pageIndex: Int, listenerId: Int) {
        loading = true
        // Without bounds, the listener gets one empty page and loading is cleared, so the next
        // request starts a new run.
        val bounds = currentBounds ?: run {
            notifyEmptyAndReset(listenerId)
            return
        }
        // These copies are taken before the coroutine starts, so this request uses the bounds of
        // this call even if currentBounds changes meanwhile.
        val southwest = LatitudeLongitude(
            bounds.southwest.latitude,
            bounds.southwest.longitude
        )
        val northeast = LatitudeLongitude(
            bounds.northeast.latitude,
            bounds.northeast.longitude
        )

        CoroutineScope(Dispatchers.Main).launch {
            supervisorScope {
                try {
                    carParksDataSource.fetchCarParksInBounds(
                        southwest.latitude,
                        southwest.longitude,
                        northeast.latitude,
                        northeast.longitude,
                        pageNumber = pageIndex
                    ).flowOn(Dispatchers.IO)
                        .catch {
                            // Errors in the flow end the run with an empty page instead of
                            // reaching the coroutine.
                            notifyEmptyAndReset(listenerId)
                        }.collect { carParksPageContent ->
                            listeners[listenerId]?.onPageLoaded(carParksPageContent.data)
                            continuePaging(bounds, pageIndex, carParksPageContent.isLast, listenerId)
                        }
                } catch (e: Exception) {
                    // Covers exceptions thrown before the flow is collected; the listener also
                    // gets an empty page.
                    notifyEmptyAndReset(listenerId)
                }
            }
        }
    }

    /**
     * Loads the next page, restarts from the first page if the bounds changed meanwhile,
     * or finishes loading after the last page.
     * @param bounds
     * @param currentPage
     * @param isLastPage
     * @param listenerId
     */
    private fun continuePaging(bounds: LatLngBounds, currentPage: Int, isLastPage: Boolean, listenerId: Int) {
        // A restart keeps the same listener id, so pages already delivered for the old bounds are
        // followed by pages for the new ones.
        if (bounds != currentBounds) {
            fetchPages(0, listenerId)
        } else if (currentPage >= MAX_PAGE_INDEX || isLastPage) {
            loading = false
            listeners.remove(listenerId)
        } else {
            fetchPages(currentPage + 1, listenerId)
        }
    }

    /**
     * Clears the loading flag and notifies the listener with an empty list.
     * @param listenerId
     */
    private fun notifyEmptyAndReset(listenerId: Int) {
        loading = false
        listeners[listenerId]?.onPageLoaded(emptyList())
        listeners.remove(listenerId)
    }
}
