/*
 * A ViewPager adapter for three subscription tabs, ordered active, history and waiting list. The
 * waiting list page is a SubscriptionsView2, and the other two are SubscriptionsLayout. Every page
 * gets the same listener. Titles come from ActivitiesPage.getTitle, and pages are kept only by the
 * container, being added in instantiateItem and removed in destroyItem.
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
import com.evdatec.R
import com.evdatec.ui.activitiespage.subscriptions.SubscriptionsLayout
import com.evdatec.ui.activitiespage.subscriptions.SubscriptionsView2

class SubscriptionsPagerAdapter(
    private val context: Context,
    private val pageInteractionListener: MessageListener
) : PagerAdapter() {

    private val pageTypes: Array<ActivitiesPage> = arrayOf(ACTIVE, HISTORY, WAITING_LIST)

    /**
     * Tags each page view with its page type.
     */
    private fun createPage(context: Context, page: ActivitiesPage): ViewGroup {
        val layout = when (page) {
            WAITING_LIST -> SubscriptionsView2(context, page, pageInteractionListener)
            else -> SubscriptionsLayout(context, page, pageInteractionListener)
        }
        layout.tag = page
        return layout
    }

    override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
        container.removeView(view as View)
    }

    override fun getCount() = pageTypes.size

    /**
     * Title lookup, including for invalid positions, is left to ActivitiesPage.getTitle.
     */
    override fun getPageTitle(position: Int): CharSequence = ActivitiesPage.getTitle(position, context)

    @Suppress("WHEN_ENUM_CAN_BE_NULL_IN_JAVA")
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Positions are matched to each page's index; anything else throws.
        val view: ViewGroup = when (position) {
            ACTIVE.index -> createPage(context, ACTIVE)
            HISTORY.index -> createPage(context, HISTORY)
            WAITING_LIST.index -> createPage(context, WAITING_LIST)
            else -> throw RuntimeException("Invalid position, not implemented!")
        }
        container.addView(view)
        return view
    }

    /**
     * Identity comparison works because the added view is itself the page key.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object`
    }

    /**
     * Inflated without a parent, for use as a custom tab with the page's title.
     */
    fun createTabView(position: Int): View {
        val view = LayoutInflater.from(context).inflate(R.layout.item_activities_tab, null)
        val tvTitle = view.findViewById<TextView>(R.id.tvTitle)
        tvTitle.text = getPageTitle(position)
        return view
    }
}
