/*
 * Supplies a titled list section of car parks, each row a CarParkItemView, or a single message row
 * while loading is set. The owner fills the held list through setCarParks, toggles setLoading and
 * may change the message text, then the list calls getItemCount and getView. Availability depends
 * on mapMode: in bookable mode MapBounds.isVisibleCarPark under the current app config decides,
 * otherwise MapBounds.hasGrsId. Availability sets both the row's pin image and what a tap does.
 */
package app.carpark.ui

import section.BaseListAdapter
import section.SectionType
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.config.AppConfig
import com.evdatec.Indigo
import com.evdatec.R
import com.evdatec.adapter.SearchAdapter
import com.evdatec.domain.model.carparkdata.CarPark
import com.evdatec.model.mapper.CarParkDataMapper
import com.evdatec.ui.map.MapBounds
import com.evdatec.ui.map.MapMode

class CarParkSection : BaseListAdapter {

    private val context: Context
    private val carParks: MutableList<CarPark>
    private val title: String?
    private val listener: SearchAdapter.SearchListener?
    private val sectionType: SectionType
    private val mapMode: MapMode

    /**
     * While true the section reports exactly one row, the message row, however many car parks it
     * holds.
     */
    private var loading = false
    private var messageResId = R.string.car_park_data_is_not_available

    constructor(
        context: Context,
        title: String?,
        listener: SearchAdapter.SearchListener,
        sectionType: SectionType,
        mapMode: MapMode
    ) : this(context, title, ArrayList<CarPark>(), listener, sectionType, mapMode)

    /**
     * The given list becomes the backing storage, so a later setCarParks clears and refills that
     * caller's list too.
     */
    constructor(
        context: Context,
        title: String?,
        carParks: MutableList<CarPark>,
        listener: SearchAdapter.SearchListener,
        mapMode: MapMode
    ) : this(context, title, carParks, listener, SectionType.SEARCH, mapMode)

    /**
     * This is the only constructor that accepts a null listener; every click path checks the
     * listener with ?.
     */
    private constructor(
        context: Context,
        title: String?,
        carParks: MutableList<CarPark>,
        listener: SearchAdapter.SearchListener?,
        sectionType: SectionType,
        mapMode: MapMode
    ) {
        this.context = context
        this.title = title
        this.carParks = carParks
        this.listener = listener
        this.sectionType = sectionType
        this.mapMode = mapMode
    }

    override fun getTitle(): String? = title

    override fun getItemCount(): Int {
        return if (loading) 1 else carParks.size
    }

    override fun getView(position: Int, view: View?, parent: ViewGroup): View {
        // While loading, the position and the recycled view are ignored, and a new message row is
        // inflated on each call.
        return if (loading) createLoadingView(parent) else bindCarParkView(position, view)
    }

    override fun getItemViewType(position: Int): Int {
        return VIEW_TYPE_CAR_PARK_ITEM
    }

    /**
     * An empty list returns false; otherwise the position must lie within carParks.
     */
    override fun isBookable(position: Int): Boolean {
        return if (carParks.size == 0) {
            false
        }else {
             isAvailable(
                 carParks[position],
                 Indigo.getPrimaryDependencies().configProvider.getAppConfig()
             )
        }
    }

    override fun onItemClick(position: Int) {
        listener?.let { handleItemClick(position) }
    }

    /**
     * Copies into the held list instead of replacing it. Nothing here notifies the list, so the
     * owner must refresh it.
     */
    fun setCarParks(carParks: List<CarPark>) {
        this.carParks.clear()
        this.carParks.addAll(carParks)
    }

    fun setMessageResId(messageResId: Int) {
        this.messageResId = messageResId
    }

    fun setLoading(isLoading: Boolean) {
        loading = isLoading
    }

    private fun createLoadingView(parent: ViewGroup?): View {
        val inflatedView = LayoutInflater.from(context).inflate(
            R.layout.autocomplete_search_no_results_item,
            parent, false
        )
        // The cast requires the layout's root to be a TextView, or it throws ClassCastException.
        val view = inflatedView as TextView
        view.setText(messageResId)
        return view
    }

    private fun bindCarParkView(position: Int, view: View?): View {
        val carPark = carParks[position]
        val carParkItemView = reuseOrCreateView(view)

        carParkItemView.setTitle(carPark.name)
        carParkItemView.setSubtitle(with(CarParkDataMapper) { carPark.getCarParkAddress() })
        // These lambdas capture position, so rebinding a recycled view replaces them with the
        // current row's handlers.
        carParkItemView.setInfoIconClickListener { onInfoClick(position) }
        carParkItemView.setPinIconClickListener { onPinClick() }

        bindAvailability(carParkItemView, carPark)

        val freeSpaces = carPark.freeSpaces
        val totalSpaces = carPark.totalSpaces

        // Counts take priority. With free "5" and total "20" the text shows. If either is null or
        // blank, the site-status icon is used instead, and with no status the area is hidden.
        if (!freeSpaces.isNullOrBlank() && !totalSpaces.isNullOrBlank()) {
            carParkItemView.showFreeSpaces(freeSpaces, totalSpaces)
        } else {
            val framework = carPark.siteStatus

            if (framework != null) {
                carParkItemView.setAvailability(framework)
            } else {
                carParkItemView.hideAvailability()
            }
        }

        return carParkItemView
    }

    private fun onInfoClick(position: Int) {
        listener?.onCarParkSelected(carParks[position])
    }

    private fun onPinClick() {
        listener?.onSearchCleared()
    }

    private fun reuseOrCreateView(view: View?): CarParkItemView {
        return if (view != null && view is CarParkItemView) view else CarParkItemView(context)
    }

    private fun handleItemClick(position: Int) {
        // Needed because getItemCount reports one row while loading, and that position may not
        // exist in carParks.
        if (loading || carParks.isEmpty()) {
            return
        }
        // Available car parks trigger the section action tagged with sectionType; the rest go to
        // the info callback instead.
        if (isBookable(position)) {
            listener?.onCarParkSectionAction(carParks[position], sectionType)
        } else {
            listener?.onCarParkInfoClicked(carParks[position])
        }
    }

    private fun bindAvailability(itemView: CarParkItemView, carPark: CarPark) {
        val config = Indigo.getPrimaryDependencies().configProvider.getAppConfig()

        // OPnGO car parks always get the same pin whatever their availability. Other car parks get
        // an available or full pin, with a separate image pair when isWestPark holds.
        if (with(CarParkDataMapper) { carPark.isOPnGOCarPark() }) {
            itemView.showPinIcon()
        } else {
            if (with(CarParkDataMapper) { carPark.isWestPark() }) {
                itemView.setAvailabilityIconForWestParkCarPark(isAvailable(carPark, config))
            } else {
                itemView.setAvailabilityIconForCarPark(isAvailable(carPark, config))
            }
        }
    }

    private fun isAvailable(carPark: CarPark, appConfig: AppConfig): Boolean {
        // isBookable uses this same rule, so a row's pin image and its tap action always agree.
        return if (mapMode == MapMode.BOOKABLE_MODE) {
             MapBounds.isVisibleCarPark(carPark, appConfig)
        } else  MapBounds.hasGrsId(carPark)
    }

    companion object {
        private const val VIEW_TYPE_CAR_PARK_ITEM = 0
    }
}
