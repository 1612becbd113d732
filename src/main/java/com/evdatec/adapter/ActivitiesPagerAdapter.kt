/*
 * A ViewPager adapter for three activity tabs: active, history and waiting list, matched to
 * positions by each page's index. Active and history pages are ActivitiesReservationsView
 * instances made by createPage, which records them in pageViews by page type. The waiting list
 * page is a plain WaitingListView and is never recorded. Each reservations page gets two
 * callbacks: one that refreshes the history page if it has been created, and one that forwards a
 * position to the listener's showResId.
 */
package com.evdatec.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import activities.ActivitiesPage
import activities.ActivitiesPage.ACTIVE
import activities.ActivitiesPage.HISTORY
import activities.ActivitiesPage.WAITING_LIST
import activities.MessageListener
import app.waitinglist.WaitingListView
import com.evdatec.R
import com.evdatec.ui.activitiespage.reservations.ActivitiesReservationsView

class ActivitiesPagerAdapter(
    private val context: Context,
    private val pageInteractionListener: MessageListener
) : PagerAdapter() {

    /**
     * Fixes the page order, and getCount returns its size, so the pager always has three pages.
     */
    private val pageTypes: Array<ActivitiesPage> = arrayOf(ACTIVE, HISTORY, WAITING_LIST)

    /**
     * Holds only pages built by createPage, so a lookup for WAITING_LIST always gives null.
     */
    private val pageViews = HashMap<ActivitiesPage, ActivitiesReservationsView>()

    /**
     * Shared with each reservations page; the null-safe lookup makes this a no-op until the
     * history page has been instantiated.
     */
    private val onHistoryReload: () -> Unit = {
        pageViews.get(HISTORY)?.refreshDataOnResume()
    }

    /**
     * Passes the raw pager position straight to showResId, unchanged.
     */
    private val onPositionSelected: (Int) -> Unit = { position ->
        pageInteractionListener.showResId(position)
    }

    private fun createPage(context: Context, page: ActivitiesPage): ViewGroup {
        // Tags the view with its page type and records it, so onHistoryReload can find the history
        // page later.
        return ActivitiesReservationsView(context, page, onHistoryReload, onPositionSelected).apply {
            tag = page
            pageViews[page] = this
        }
    }


    /**
     * The object is the view itself, because instantiateItem returns the view as its key.
     */
    override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
        container.removeView(view as View)
    }

    override fun getCount() = pageTypes.size

    /**
     * Positions are matched against each enum's index; any other position, such as 3, throws.
     */
    override fun getPageTitle(position: Int): CharSequence {
        return when (position) {
            ACTIVE.index -> context.resources.getString(ACTIVE.titleResId)
            HISTORY.index -> context.resources.getString(HISTORY.titleResId)
            WAITING_LIST.index -> context.resources.getString(WAITING_LIST.titleResId)
            else -> throw RuntimeException("Invalid position, not implemented!")
        }
    }

    @Suppress("WHEN_ENUM_CAN_BE_NULL_IN_JAVA")
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // The waiting list skips createPage, so it gets no callbacks, no tag and no pageViews
        // entry.
        val view: ViewGroup = when (position) {
            ACTIVE.index -> createPage(context, ACTIVE)
            HISTORY.index -> createPage(context, HISTORY)
            WAITING_LIST.index -> WaitingListView(context)
            else -> throw RuntimeException("Invalid position, not implemented!")
        }
        container.addView(view)
        return view
    }

    /**
     * Identity comparison works because instantiateItem returns the added view as the page key.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object`
    }

    /**
     * Inflated with no parent, for use as a custom tab; an unknown position throws through
     * getPageTitle.
     */
    fun createTabView(position: Int): View {
        val view = LayoutInflater.from(context).inflate(R.layout.item_activities_tab, null)
        val tvTitle = view.findViewById<TextView>(R.id.tvTitle)
        tvTitle.text = getPageTitle(position)
        return view
    }
}
