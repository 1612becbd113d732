/*
 * Drives a sectioned ListView for a car park search screen by joining several BaseListAdapter
 * sections into one flat list. init builds two section lists: the defaults (nearby, favourites,
 * recent) and the search set (results header, car park results, places header, place predictions).
 * activeSections points at one of them and is switched by showDefaultSections and
 * showSearchSections. Every ListView query maps a flat position to a section and a local index
 * through findSectionAt, where -1 marks the section's title header. The setters change shared
 * lists or section state and then call notifyDataSetChanged. carParkResults and placePredictions
 * are handed to their sections once and afterwards only cleared and refilled in place, never
 * replaced.
 */
package com.evdatec.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.evdatec.R
import com.evdatec.domain.model.carparkdata.CarPark
import com.evdatec.ui.map.MapMode
import app.carpark.ui.AutocompleteSection
import app.carpark.ui.CarParkSection
import section.BaseListAdapter
import section.SectionHeaderView
import section.SectionType

class SearchAdapter(
    private val context: Context,
    private val listener: SearchListener,
    private val mapMode: MapMode
) :
    BaseAdapter(), AdapterView.OnItemClickListener {
    private var favouritesSection: CarParkSection? = null
    private var nearbySection: CarParkSection? = null
    private var recentSection: CarParkSection? = null
    private var resultsSection: CarParkSection? = null
    /**
     * Holds either defaultSections or searchSections itself, not a copy, so showing a set is just
     * a reference swap.
     */
    private var activeSections: ArrayList<BaseListAdapter> = ArrayList()
    private val defaultSections: ArrayList<BaseListAdapter> = ArrayList()
    private val searchSections: ArrayList<BaseListAdapter> = ArrayList()
    private val placePredictions: ArrayList<AutocompletePrediction> = ArrayList()
    private val carParkResults: ArrayList<CarPark> = ArrayList()

    private var placesHeaderVisible = false
    private var resultsHeaderVisible = false

    init {
        // The order of these calls is the display order: nearby, favourites, recent.
        addNearbySection()
        addFavouritesSection()
        addRecentSection()
        buildSearchSections()
        // Defaults are shown first, and the search sections stay built but inactive until
        // showSearchSections.
        activeSections = defaultSections
        notifyDataSetChanged()
    }

    private fun addCarParksHeader() {
        searchSections.add(object : BaseListAdapter {
            override fun getTitle(): String? {
                // A title is returned only while results exist; findSectionAt treats a non-empty
                // title as taking the first row of the section.
                return if (carParkResults.size > 0)
                    context.getString(R.string.carparks_search_results_title)
                else
                    null
            }

            // The header's own row appears only after setResultsHeaderVisible(true).
            override fun getItemCount(): Int = if (resultsHeaderVisible) 1 else 0

            // Shares its view type with the places header, so ListView may hand either header's
            // view to the other.
            override fun getItemViewType(position: Int): Int = 2

            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                // Reuses convertView as is, relying on ListView passing only views of this same
                // view type.
                return convertView ?: LayoutInflater.from(context)
                    .inflate(R.layout.item_section, parent, false)
            }
        })
    }

    private fun addFavouritesSection() {
        val favouritesSection = CarParkSection(
            context,
            context.resources.getString(R.string.section_favourites_title),
            listener,
            SectionType.FAVOURITE,
            mapMode
        )
        favouritesSection.setMessageResId(R.string.section_favourites_empty_message)
        this.favouritesSection = favouritesSection
        defaultSections.add(favouritesSection)
    }

    private fun addPlacesHeader() {
        searchSections.add(object : BaseListAdapter {
            override fun getTitle(): String? {
                return if (placePredictions.size > 0)
                    context.getString(R.string.carparks_search_other_places)
                else
                    null
            }

            override fun getItemCount(): Int = if (placesHeaderVisible) 1 else 0

            override fun getItemViewType(position: Int): Int = 2

            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                return convertView ?: LayoutInflater.from(context)
                    .inflate(R.layout.item_section, parent, false)
            }
        })
    }

    private fun addNearbySection() {
        val nearbySection = CarParkSection(
            context,
            context.resources.getString(R.string.section_nearby_title),
            listener,
            SectionType.NEARBY,
            mapMode
        ).apply { setMessageResId(R.string.section_nearby_empty_message) }
        this.nearbySection = nearbySection
        defaultSections.add(nearbySection)
    }

    private fun addRecentSection() {
        val recentSection = CarParkSection(
            context,
            context.resources.getString(R.string.section_recent_title),
            listener,
            SectionType.RECENT,
            mapMode
        )
        this.recentSection = recentSection
        defaultSections.add(recentSection)
    }

    private fun buildSearchSections() {
        addCarParksHeader()

        // Built over the shared carParkResults list with no title.
        resultsSection = CarParkSection(context, null, carParkResults, listener, mapMode)
        searchSections.add(resultsSection!!)

        addPlacesHeader()

        searchSections.add(AutocompleteSection(context, placePredictions, listener))
    }

    private fun limitResults(carParkResults: List<CarPark>): List<CarPark> {
        // Caps the list at five, so eight results become the first five. subList is a view of the
        // argument, and setCarParkResults copies it at once with addAll.
        return if (carParkResults.size > 5) {
            carParkResults.subList(0, 5)
        } else carParkResults
    }

    // Maps an adapter position to a section; a position of -1 within a section stands for its header.
    private fun findSectionAt(position: Int): SectionPosition {
        val resultPosition = SectionPosition()
        var currentPos = position
        for (section in activeSections) {
            if (containsPosition(section, currentPos)) {
                // For example, with two titled sections of totals 3 and 4, position 5 fails the
                // first (3 > 5 is false) and becomes 2. The second section contains 2 and, being
                // titled, gives local index 1; position 3 would give -1, its header. If no section
                // matches, section stays null and position 0.
                val newPosition = if (hasTitle(section)) currentPos - 1 else currentPos
                resultPosition.section = section
                resultPosition.position = newPosition
                break
            } else {
                // Skips the whole section, including its title row, before testing the next one.
                currentPos -= section.getTotalCount()
            }
        }
        return resultPosition
    }

    private fun hasTitle(section: BaseListAdapter): Boolean {
        return !section.getTitle().isNullOrEmpty()
    }

    private fun containsPosition(section: BaseListAdapter, position: Int): Boolean {
        return section.getTotalCount() > position
    }

    fun showSearchSections() {
        activeSections = searchSections
        notifyDataSetChanged()
    }

    override fun getCount(): Int {
        // The flat count is the sum of the active sections' totals, so it changes whenever
        // activeSections is swapped.
        return activeSections.sumOf { it.getTotalCount() }
    }

    override fun getItem(position: Int): Any {
        // Rows are not exposed through getItem; clicks are routed by onItemClick through
        // findSectionAt instead.
        return Any()
    }

    override fun getItemId(position: Int) = position.toLong()

    override fun getViewTypeCount(): Int {
        // ListView requires every value returned by getItemViewType to be below this count.
        return 5
    }

    override fun getItemViewType(position: Int): Int {
        val result = findSectionAt(position)
        // 1 is the header view type, 3 the fallback when no section matches
        return if (result.position == -1) 1 else {
            result.section?.getItemViewType(result.position) ?: 3
        }
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
        val result = findSectionAt(position)
        return if (result.position == -1) {
            // Header positions get a SectionHeaderView; every other position is drawn by its
            // section, or null when no section matched.
            bindHeaderView(convertView, result)
        } else result.section?.getView(result.position, convertView, parent)
    }

    private fun bindHeaderView(convertView: View?, result: SectionPosition): SectionHeaderView {
        val view = getHeaderView(convertView)
        result.section?.getTitle()?.let { view.setTitle(it) }
        return view
    }

    override fun isEnabled(position: Int): Boolean {
        val result = findSectionAt(position)
        // Header rows cannot be selected; onItemClick applies the same -1 check.
        return result.position != -1
    }

    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        val result = findSectionAt(position)
        if (result.position != -1) {
            result.section?.onItemClick(result.position)
        }
    }

    private fun getHeaderView(convertView: View?): SectionHeaderView {
        var result = convertView
        // A recycled view is reused only when it is already a SectionHeaderView; otherwise a new
        // one is created.
        if (result !is SectionHeaderView) {
            result = SectionHeaderView(context)
        }
        return result
    }

    /**
     * Result of findSectionAt. A null section means the position matched no active section.
     */
    inner class SectionPosition {
        var section: BaseListAdapter? = null
        var position: Int = 0
    }

    fun setFavouriteCarParks(carParks: List<CarPark>) {
        favouritesSection?.apply {
            setCarParks(carParks)
            // An empty list marks the section as loading, and a non-empty one clears that state.
            setLoading(carParks.isEmpty())
        }
        notifyDataSetChanged()
    }

    fun setNearbyCarParks(carParks: List<CarPark>) {
        nearbySection?.apply {
            setCarParks(carParks)
            setLoading(carParks.isEmpty())
        }
        notifyDataSetChanged()
    }

    fun setRecentCarParks(carParks: List<CarPark>) {
        recentSection?.apply {
            setCarParks(carParks)
            setLoading(carParks.isEmpty())
        }
        notifyDataSetChanged()
    }

    fun setCarParkResults(carParksResult: List<CarPark>) {
        // Ends the loading row; the old results are cleared before the new ones are added.
        setResultsLoading(false)
        carParkResults.clear()
        carParkResults.addAll(limitResults(carParksResult))
        notifyDataSetChanged()
    }

    fun setPlacePredictions(placesResult: List<AutocompletePrediction>) {
        placePredictions.clear()
        // Unlike car park results, predictions are not capped by limitResults.
        placePredictions.addAll(placesResult)
        notifyDataSetChanged()
    }

    /**
     * Results are cleared when loading starts; stopping keeps those already shown.
     */
    fun setResultsLoading(isLoading: Boolean) {
        resultsSection?.setLoading(isLoading)
        if (isLoading) carParkResults.clear()
        notifyDataSetChanged()
    }

    fun setResultsHeaderVisible(isVisible: Boolean) {
        // Only toggles the header's row count. Its title still depends on whether carParkResults
        // is empty.
        resultsHeaderVisible = isVisible
        notifyDataSetChanged()
    }

    fun setPlacesHeaderVisible(isVisible: Boolean) {
        placesHeaderVisible = isVisible
        notifyDataSetChanged()
    }

    fun showDefaultSections() {
        activeSections = defaultSections
        notifyDataSetChanged()
    }

    interface SearchListener {
        fun onSearchCleared()
        fun onPlaceSelected(prediction: AutocompletePrediction)
        fun onCarParkSelected(carPark: CarPark)
        fun onCarParkInfoClicked(carPark: CarPark)
        fun onCarParkSectionAction(carPark: CarPark, sectionType: SectionType)
    }
}
