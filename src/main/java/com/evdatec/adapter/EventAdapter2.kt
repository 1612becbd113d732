/*
 * Backs a ListView made of stacked sections: a first section showing a progress row while loading
 * and a title over the results, then a SearchResultsAdapter section built on the items list.
 * getView and onItemClick turn a flat list position into a section and an in-section position
 * through findPosition, and getCount sums the same section totals. The show, reset and loading
 * methods change this state, then call notifyDataSetChanged.
 */
package com.evdatec.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import com.evdatec.R
import com.evdatec.domain.model.event.Event
import event.search.SearchResultsAdapter
import section.BaseListAdapter
import section.SectionHeaderView

class EventAdapter2(
    private val context: Context,
    private val listener: OnEventSelectedListener
) : BaseAdapter(), AdapterView.OnItemClickListener {
    companion object

    /**
     * findPosition's result: section stays null and position 0 when no section holds the position.
     */
    inner class SectionPosition {
        var section: BaseListAdapter? = null
        var position = 0
    }

    interface OnEventSelectedListener {
        fun onEventSelected(event: Event)
    }

    private val sections: MutableList<BaseListAdapter> = ArrayList()
    private val items: ArrayList<Event> = ArrayList()
    /**
     * While true the first section counts one progress row.
     */
    private var loading = false
    private var showingEvents = false
    private var eventSection: SearchResultsAdapter? = null

    init {
        addHeaderSection()
        addEventSection()
    }

    private fun addHeaderSection() {
        sections.add(object : BaseListAdapter {
            override fun getTitle(): String? {
                // No title while items is empty; showingEvents picks the events or search heading.
                return if (items.size > 0) {
                    if (showingEvents) context.getString(R.string.header_events)
                    else context.getString(R.string.header_search)
                } else {
                    null
                }
            }

            override fun getItemCount(): Int {
                return if (loading) 1 else 0
            }

            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                return LayoutInflater.from(context).inflate(R.layout.view_progress, parent, false)
            }

            override fun getItemViewType(position: Int): Int {
                return 2
            }
        })
    }

    private fun addEventSection() {
        // Receives this same items instance, which clearItems and replaceItems change in place
        // rather than replace.
        eventSection = SearchResultsAdapter(context, listener, items)
        sections.add(eventSection!!)
    }

    fun showEvents(events: List<Event>) {
        // Set before replaceItems so the header title already matches when the list refreshes.
        showingEvents = true
        replaceItems(events)
    }

    fun showSearchResults(searchResults: List<Event>) {
        showingEvents = false
        replaceItems(searchResults)
    }

    fun resetEventSection() {
        eventSection?.showNearbyPlaceholder()
        clearItems()
    }

    fun resetSearchSection() {
        eventSection?.showSearchPlaceholder()
        clearItems()
    }

    private fun clearItems() {
        items.clear()
        notifyDataSetChanged()
    }

    private fun replaceItems(list: List<Event>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun reset() {
        eventSection?.showResults()
        clearItems()
    }

    override fun getCount(): Int {
        // Each section's getTotalCount, the same measure findPosition subtracts while walking.
        val sizes = sections.map { it.getTotalCount() }
        return sizes.sum()
    }

    override fun getItem(position: Int): Any {
        return Any()
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, view: View?, parent: ViewGroup): View? {
        val sectionPosition = findPosition(position)
        // Other rows are built by the owning section; a position in no section leaves section null
        // and gives a null view.
        return if (sectionPosition.position == -1) {
            getHeaderView(view, sectionPosition)
        } else {
            sectionPosition.section?.getView(sectionPosition.position, view, parent)
        }
    }

    private fun getHeaderView(view: View?, sectionPosition: SectionPosition): View {
        val header = ensureHeaderView(view)
        // The title is written only when the section returns one.
        sectionPosition.section?.getTitle()?.let { header.title = it }
        return header
    }

    private fun ensureHeaderView(view: View?): SectionHeaderView {
        // Reuses the recycled view only when it already is a header.
        return if (view != null && view is SectionHeaderView) {
            view
        } else {
            SectionHeaderView(context)
        }
    }

    fun showLoading() {
        loading = true
        notifyDataSetChanged()
    }

    fun hideLoading() {
        loading = false
        notifyDataSetChanged()
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val sectionPosition = findPosition(position)
        // Title rows ignore clicks.
        if (sectionPosition.position != -1) {
            sectionPosition.section?.onItemClick(sectionPosition.position)
        }
    }

    // Maps a list position to its section and the position inside that section; -1 stands for the section title.
    private fun findPosition(position: Int): SectionPosition {
        // Example: if the first section's total is 2, position 3 leaves idx 1 for the next
        // section; with a title there, that maps to item 0, while idx 0 maps to the title.
        var idx = position
        val sectionPosition = SectionPosition()
        for (section in sections) {
            if (containsPosition(section, idx)) {
                val position = if (hasTitle(section)) idx - 1 else idx
                sectionPosition.section = section
                sectionPosition.position = position
                break
            }
            idx -= section.getTotalCount()
        }
        return sectionPosition
    }

    private fun hasTitle(section: BaseListAdapter): Boolean {
        // Null and empty titles both mean no title row.
        return !section.getTitle().isNullOrEmpty()
    }

    private fun containsPosition(section: BaseListAdapter, position: Int): Boolean {
        // The position is already relative to this section, so one comparison with its total is
        // enough.
        return section.getTotalCount() > position
    }
}
