/*
 * Drives the car park bottom panel. It reads the car park and its details from lifecycle, pushes
 * text, icons and visibility flags to view, and passes clicks back to lifecycle. resume draws the
 * cached CarPark at once and picks a CarParkViewState from the map mode and the lifecycle flags.
 * It then calls trackViewed and refresh, and the results come back through bindDetails, setImage
 * and setFavoriteState. Every view call goes through view?, so calls made while no view is
 * attached draw nothing.
 */
package com.evdatec.ui.carpark

import android.graphics.Bitmap
import android.view.View
import com.evdatec.R
import com.evdatec.domain.model.carparkdata.CarPark
import com.evdatec.domain.model.carparkdata.CarParkDetails
import com.evdatec.domain.model.carparkdata.CarParkSiteStatus
import com.evdatec.domain.model.carparkdata.WeekDay
import com.evdatec.manager.ManagerProvider
import com.evdatec.model.mapper.CarParkDataMapper
import com.evdatec.model.mapper.LocationDataMapper
import com.evdatec.ui.map.MapMode
import app.links.LocalizedUrlBuilder
import java.util.Calendar
import java.util.Locale

class CarParkPresenterImpl (view: CarParkView, model: CarParkViewModel, private val mapMode: MapMode, private val appConfigManager: ManagerProvider) : CarParkPresenter(view, model), CarParkDetailsView {

    /**
     * Resolved once, on first use; lazy caches it, so a later change to the settings locale does
     * not reach this presenter.
     */
    private val locale by lazy {
        appConfigManager.settingsManager.getLocale(Locale.getDefault())
    }

    /**
     * Starts false until setFavoriteState reports the stored state; toggleFavourite flips it
     * locally without waiting for a result from lifecycle.
     */
    private var isFavourite: Boolean = false

    private fun updateFavourite(favourite: Boolean) {
        isFavourite = favourite
        view?.setFavorite(isFavourite)
    }

    /**
     * Picks which views of the bottom panel are visible
     * for the current car park and map mode.
     */
    private fun applyViewState() {
        // Order matters: an OPnGO car park wins over every mode check, and the bookable and
        // selectable branches need both the map mode and the matching lifecycle flag. For example,
        // BOOKABLE_MODE with isBookable false falls through to the season ticket or fallback
        // branch.
        when {
            isOpngoCarPark() -> {
                showOpngoState()
            }
            mapMode == MapMode.BOOKABLE_MODE && lifecycle.isBookable -> {
                showBookableState()
            }
            mapMode == MapMode.SELECTABLE_MODE && lifecycle.isOfflineCarPark -> {
                showSelectableState()
            }
            lifecycle.isExternalSeasonTicket -> {
                showDefaultState()
            }
            else -> {
                showFallbackState()
            }
        }
    }

    private fun updateCarParkInfo(park: CarPark) {
        showOpeningHours(park)
        showSpaces(park)
    }

    /**
     * Follows the same priority as applyViewState: OPnGO first, then the West park pair, then the
     * generic pair. Each pair is split by isBookingOrSelectMode.
     */
    private fun getIconResId() =
        when {
            isOpngoCarPark() ->
                R.drawable.ic_parkt_circled
            isWestPark() ->
                getModeIconResId()
            else ->
                getSelectIconResId()
    }

    private fun getSelectIconResId() =
        if (isBookingOrSelectMode()) {
            R.drawable.ic_calendar_circled
        } else {
            R.drawable.ic_money_circled
        }

    private fun getModeIconResId() =
        if (isBookingOrSelectMode()) {
            R.drawable.ic_ioparkt_circled
        } else {
            R.drawable.ic_ipark_circled
        }

    /**
     * True only when freeSpaces and totalSpaces are both non-null and non-empty, which is what
     * lets showSpaces use !! on them.
     */
    private fun isSpaceInfoMissing(park: CarPark): Boolean {
        return !(park.freeSpaces.isNullOrEmpty() || park.totalSpaces.isNullOrEmpty())
    }

    private fun hasSiteStatus(park: CarPark): Boolean {
        return park.siteStatus != null
    }

    private fun hasSiteUsage(park: CarPark): Boolean {
        return park.siteUsage != null
    }

    /**
     * The spaces check comes first, so a park with both spaces and a site status shows only the
     * range. A park with neither just shows the route.
     */
    private fun showSpaces(park: CarPark) {
        when {
            isSpaceInfoMissing(park) -> {
                view?.showRange(park.freeSpaces!!.toString(), park.totalSpaces!!.toString())
                view?.showRoute()
            }
            hasSiteStatus(park) -> {
                showSiteStatus(park.siteStatus)
                view?.hideKeyboard()
            }
            else -> {
                view?.showRoute()
                view?.hideKeyboard()
            }
        }
    }

    private fun showOpeningHours(park: CarPark) {
        if (hasSiteUsage(park)) {
            // For example, Wednesday is Calendar value 4, giving (4 + 5) % 7 = 2.
            view?.enableLocation()
            // Calendar numbers Sunday 1 and Monday 2, so Monday maps to 0 and Sunday to 6.
            view?.showStatusRes((Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7)
        } else {
            view?.showNoResults()
        }
    }

    /**
     * Used for the icon choice; it must keep the same conditions as the first two mode branches of
     * applyViewState so the icon and the buttons agree.
     */
    private fun isBookingOrSelectMode(): Boolean {
        return (mapMode == MapMode.BOOKABLE_MODE && lifecycle.isBookable) ||
                (mapMode == MapMode.SELECTABLE_MODE && lifecycle.isOfflineCarPark)
    }

    private fun isOpngoCarPark(): Boolean {
        return with(CarParkDataMapper) { lifecycle.carPark.isOPnGOCarPark() }
    }

    private fun isWestPark(): Boolean {
        return with(CarParkDataMapper) { lifecycle.carPark.isWestPark() }
    }

    /**
     * Null and every status other than GREEN or AMBER map to the full text, matching the red icon
     * chosen by getIconTintId.
     */
    private fun CarParkSiteStatus?.getTextId() =
        when (this) {
            CarParkSiteStatus.GREEN ->
                R.string.car_park_status_empty
            CarParkSiteStatus.AMBER ->
                R.string.car_park_status_limited
            else ->
                R.string.car_park_status_full
        }

    private fun CarParkSiteStatus?.getIconTintId() =
        when (this) {
            CarParkSiteStatus.GREEN ->
                R.drawable.icon_status_green
            CarParkSiteStatus.AMBER ->
                R.drawable.icon_status_amber
            else ->
                R.drawable.icon_status_red
        }

    /**
     * Both resource ids come from the same status, so the text and the tint always agree.
     */
    private fun showSiteStatus(status: CarParkSiteStatus?) {
        val textId = status.getTextId()
        val tintId = status.getIconTintId()
        view?.setZoom(textId, tintId)
    }

    /**
     * Each state builds a fresh CarParkViewState, so every flag not named here goes back to GONE
     * and hides views that an earlier state showed.
     */
    private fun showBookableState() {
        view?.setViewState(
            CarParkViewState(
                selectButtonVisibility = View.VISIBLE
            )
        )
    }

    private fun showDefaultState() {
        view?.setViewState(
            CarParkViewState(
                externalSeasonTicketViewsVisibility = View.VISIBLE
            )
        )
    }

    private fun showFallbackState() {
        view?.setViewState(
            CarParkViewState(
                backButtonVisibility = View.VISIBLE,
                bookingNotAvailableTextViewVisibility = View.VISIBLE
            )
        )
    }

    private fun showOpngoState() {
        view?.setViewState(
            CarParkViewState(
                opngoViewsVisibility = View.VISIBLE
            )
        )
    }

    private fun showSelectableState() {
        view?.setViewState(
            CarParkViewState(
                selectButtonVisibility = View.VISIBLE
            )
        )
    }

    /**
     * showName runs only when totalSpaces is not null; the other calls run for every park.
     */
    private fun showCarPark(park: CarPark) {
        view?.let { view ->
            view.showCarPark(park)
            view.showError(park.name)
            view.showAddress(with(CarParkDataMapper) { park.getCarParkAddress() })
            view.showCarParks(with(CarParkDataMapper) { park.getCarParkServices() })
            val name = park.totalSpaces
            if (name != null) {
                view.showName(name)
            }
            view.showPermissionRationale()
        }
    }

    private fun showUnavailable() {
        view?.zoomToFit()
    }

    /**
     * The local flag flips right after the lifecycle call, so the star changes before any result
     * comes back; only a later setFavoriteState call can set it back.
     */
    private fun toggleFavourite() {
        if (isFavourite) {
            lifecycle.deleteFavourite()
        } else {
            lifecycle.addToFavourites()
        }
        updateFavourite(!isFavourite)
    }

    /**
     * With no details, no email, or no view attached, the elvis branch runs onEmailAppNotFound,
     * which ends in showUnavailable.
     */
    override fun onEmailClicked() {
        lifecycle.carParkDetails?.email?.let { email ->
            view?.showPrice(email)
        } ?: onEmailAppNotFound()
    }

    override fun showRoute() {
        lifecycle.carPark.externalSeasonTicketUrl?.let {
            view?.showPhone(it)
        }
    }

    override fun hideLoading() {
        view?.openNavigation()
        view?.clearRoute()
    }

    /**
     * Only a logged-in user toggles the favourite; otherwise showLoading is called on the view.
     */
    override fun showDetails() {
        if (lifecycle.isLoggedIn) {
            toggleFavourite()
        } else {
            view?.showLoading()
        }
    }

    /**
     * Both branches depend only on the argument; isFavourite is not changed here.
     */
    override fun setFavourite(favourite: Boolean) {
        if (favourite) {
            view?.hideSearch()
        } else if (favourite.not()) {
            view?.hideInfo()
        }
    }

    override fun showError() {
        view?.showMarker(
            LocationDataMapper.fromLatitudeLongitudeToLatLng.map(
                lifecycle.carPark.location)
        )
    }

    override fun showLoading() {
        view?.moveCamera(
            getIconResId(),
            LocationDataMapper.fromLatitudeLongitudeToLatLng.map(lifecycle.carPark.location)
        )
    }

    /**
     * The details repaint the same fields that resume drew from the cached park, this time from
     * the CarParkDetails value.
     */
    override fun bindDetails(carParkDetails: CarParkDetails) {
        view?.openNavigation()
        showCarPark(carParkDetails)
        view?.showDetails(carParkDetails, locale)
        updateCarParkInfo(carParkDetails)
    }

    /**
     * Builds the URL from carPark.oPnGOPath and the lifecycle's languageCode, and shows it through
     * showPhone, as with the season ticket URL.
     */
    override fun onOpngoPathClicked() {
        lifecycle.run {
            LocalizedUrlBuilder(carPark.oPnGOPath, languageCode)
                .getUrl()
                .let { this@CarParkPresenterImpl.view?.showPhone(it) }
        }
    }

    override fun onPhoneClicked() {
        // As with the email, a null view also falls through to onDialerNotFound.
        lifecycle.carParkDetails?.phone?.let {
            view?.showOpeningHours(it)
        } ?: onDialerNotFound()
    }

    override fun showShare() {
        lifecycle.run {
            // Tracking is sent before onSeasonTicketClicked runs.
            trackSelected()
            onSeasonTicketClicked()
        }
    }

    override fun showMap() {
        view?.showRetry()
    }

    override fun handleBackPress() {
        // Base handling runs first, then the markers are hidden.
        super.handleBackPress()
        view?.hideMarkers()
    }

    /**
     * The cached car park is rendered first so the panel is filled before the details return. Their results arrive through setImage and bindDetails.
     */
    override fun resume() {
        super.resume()
        view?.hideOverlay()
        showCarPark(lifecycle.carPark)
        updateCarParkInfo(lifecycle.carPark)
        applyViewState()
        // Tracking and refresh both run after the panel has been drawn from the cached data.
        lifecycle.run {
            trackViewed()
            refresh()
        }
    }

    override fun setImage(logo: Bitmap) {
        view?.showImage(logo)
    }

    override fun onDialerNotFound() {
        showUnavailable()
    }

    override fun setFavoriteState(favourite: Boolean) {
        updateFavourite(favourite)
    }

    override fun onEmailAppNotFound() {
        showUnavailable()
    }

    override fun onBrowserNotFound() {
        showUnavailable()
    }

    override fun showDetailsError(externalSeasonTicketUrl: String) {
        view?.showPhone(externalSeasonTicketUrl)
    }

    /**
     * position is read as a WeekDay index through WeekDay.fromInt, and the current hour, for
     * example 14.0 at 14:35, marks the point. findLast takes the last entry for that day; with no
     * details or no match, the chart stays as it is.
     */
    override fun onSpinnerItemSelected(position: Int) {
        val point = Calendar.getInstance().let { calendar ->
            calendar.get(Calendar.HOUR_OF_DAY).toFloat()
        }
        val day = lifecycle.carParkDetails?.siteUsage?.findLast { it.day == WeekDay.fromInt(position) }
        day?.let {
            view?.showRoutePoints(it.usage, point)
        }
    }
}
