/*
 * Card view shown for a selected car park on the map. bindCarPark stores the park, fills name and
 * address, then picks the action button's label, icon, click target and visibility from the map
 * mode and the park's flags. Every click resolves against the stored park and is forwarded to the
 * InfoWindowListener. Until bindCarPark and setInfoWindowListener have both been called, clicks do
 * nothing.
 */
package com.evdatec.ui.map.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.evdatec.Indigo
import com.evdatec.R
import com.evdatec.core.extensions.clearCompoundDrawables
import com.evdatec.core.extensions.setEndDrawableRes
import com.evdatec.core.extensions.setGone
import com.evdatec.core.extensions.setVisible
import com.evdatec.domain.model.carparkdata.CarPark
import com.evdatec.model.mapper.CarParkDataMapper
import com.evdatec.ui.map.MapBounds
import com.evdatec.ui.map.MapMode
import databinding.MapInfoWindowBinding

class MapInfoWindow @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var binding: MapInfoWindowBinding? = null
    private var carPark: CarPark? = null
    private var infoWindowListener: InfoWindowListener? = null

    init {
        binding = MapInfoWindowBinding.inflate(LayoutInflater.from(context), this, true)
        setupClickListener()
    }

    private fun setupClickListener() {
        // Tapping anywhere on the card opens details; the action button gets its own listener per
        // state.
        binding?.infoWindowRoot?.setOnClickListener { notifyDetailsClicked() }
    }

    /**
     * Reads the app config from the global dependencies on each call, so the current config
     * applies.
     */
    private fun isVisibleOnMap(park: CarPark): Boolean =
        MapBounds.isVisibleCarPark(park, Indigo.getAppDependencies().getConfigProvider().getAppConfig())

    private fun hasGrsId(park: CarPark): Boolean = MapBounds.hasGrsId(park)

    private fun notifyBookClicked() {
        carPark?.let { carPark ->
            infoWindowListener?.onBookClicked(carPark)
        }
    }

    private fun notifySeasonTicketRequested() {
        carPark?.let { carPark ->
            infoWindowListener?.onSeasonTicketRequested(carPark)
        }
    }

    private fun notifyDetailsClicked() {
        carPark?.let { carPark ->
            infoWindowListener?.onDetailsClicked(carPark)
        }
    }

    /**
     * oPnGOPath is passed as is and may be null.
     */
    private fun notifyOpngoPathClicked() {
        carPark?.let { carPark ->
            infoWindowListener?.onOpngoPathClicked(carPark.oPnGOPath)
        }
    }

    /**
     * Despite the name, this shows the action button and hides the not-available text; clearing
     * drawables removes the open-in-new icon a previous season-ticket binding may have left, since
     * the same view can be bound again.
     */
    private fun showUnavailableButton() {
        binding?.run {
            infoWindowActionButton.setVisible()
            infoWindowBookingNotAvailable.setGone()
            infoWindowActionButtonTv.clearCompoundDrawables()
        }
    }

    private fun showBookableWithOpngo() {
        binding?.run {
            infoWindowActionButtonTv.setText(R.string.book_a_parking)
            infoWindowActionButton.setOnClickListener { notifyBookClicked() }
            infoWindowOpngoContainer.setGone()
        }
        showUnavailableButton()
    }

    private fun showSeasonTicketAction() {
        binding?.run {
            infoWindowActionButtonTv.setText(R.string.buy_season_ticket)
            infoWindowActionButton.setOnClickListener { notifySeasonTicketRequested() }
            infoWindowActionButtonTv.setEndDrawableRes(R.drawable.ic_open_in_new)
            infoWindowActionButton.setVisible()
            infoWindowBookingNotAvailable.setGone()
            infoWindowOpngoContainer.setGone()
        }
    }

    /**
     * No text is set here, so the bookable fallback shows whatever the not-available label already
     * holds, unlike showSelectableUnavailable.
     */
    private fun showNotAvailable() {
        binding?.run {
            infoWindowActionButton.setGone()
            infoWindowBookingNotAvailable.setVisible()
            infoWindowOpngoContainer.setGone()
        }
    }

    private fun showSelectableUnavailable() {
        binding?.infoWindowBookingNotAvailable?.setText(R.string.booking_not_available)
        showNotAvailable()
    }

    private fun showOpngoAction() {
        binding?.run {
            infoWindowActionButtonTv.setText(R.string.open_in_opngo)
            infoWindowActionButton.setOnClickListener { notifyOpngoPathClicked() }
            infoWindowOpngoContainer.setVisible()
        }
        showUnavailableButton()
    }

    private fun showSelectAction() {
        binding?.run {
            infoWindowActionButtonTv.setText(R.string.select_header)
            infoWindowActionButton.setOnClickListener { notifyBookClicked() }
            infoWindowOpngoContainer.setGone()
        }
        showUnavailableButton()
    }

    private fun setupBookableActionButton(park: CarPark) {
        // Order matters: OPnGO parks are checked first, and isVisibleOnMap also excludes them,
        // unsupported countries and parks with neither booking nor season tickets. A park in a
        // supported country with booking off but season tickets on in both config and park still
        // gets the booking label; isExternalSeasonTicket is tried only for parks not visible on
        // the map.
        when {
            with(CarParkDataMapper) { park.isOPnGOCarPark() } -> showOpngoAction()
            isVisibleOnMap(park) -> showBookableWithOpngo()
            with(CarParkDataMapper) { park.isExternalSeasonTicket() } -> showSeasonTicketAction()
            else -> showNotAvailable()
        }
    }

    private fun setupSelectableActionButton(park: CarPark) {
        // In selectable mode only a GRS id matters; country and booking flags are ignored.
        if (hasGrsId(park)) {
            showSelectAction()
        } else {
            showSelectableUnavailable()
        }
    }

    /**
     * Modes other than the two handled leave the action area as the layout or the last binding
     * left it.
     */
    private fun applyMapMode(park: CarPark, mapMode: MapMode) {
        when (mapMode) {
            MapMode.BOOKABLE_MODE -> setupBookableActionButton(park)
            MapMode.SELECTABLE_MODE -> setupSelectableActionButton(park)
            else -> Unit
        }
    }

    fun bindCarPark(carPark: CarPark, mapMode: MapMode) {
        // Stored before any UI update so the click handlers set below resolve to this park.
        this.carPark = carPark

        binding?.run {
            infoWindowName.text = carPark.name
            infoWindowAddress.text = with(CarParkDataMapper) { carPark.getCarParkAddress() }
        }

        applyMapMode(carPark, mapMode)
    }

    fun setInfoWindowListener(listener: InfoWindowListener) {
        this.infoWindowListener = listener
    }

    interface InfoWindowListener {
        fun onBookClicked(carPark: CarPark)
        fun onSeasonTicketRequested(carPark: CarPark)
        fun onDetailsClicked(carPark: CarPark)
        fun onOpngoPathClicked(path: String?)
    }
}
