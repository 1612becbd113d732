/*
 * Runs the parking home screen. On attach it searches for car parks near the device location and
 * loads park-again data. When the feature is enabled and the user is logged in, it also polls for
 * an ongoing reservation once a minute. Model callbacks store the nearest and selected car parks
 * and a time zone, and the click handlers later copy these into the reservation manager. An
 * ongoing session is cached in the session manager, and a one-second poller redraws its elapsed
 * timer. Detaching cancels both the minute refresh and the timer poller.
 */
package com.evdatec.ui.homepage

import app.account2.AccountManager
import android.location.Location
import android.os.Handler
import android.os.Looper
import com.evdatec.R
import com.evdatec.core.livedata.PollingManager
import com.evdatec.data.dto.api.reservation.response.LocationDataBindResponse
import com.evdatec.data.dto.api.reservation.response.ParkAgainResponse
import com.evdatec.data.dto.api.reservation.response.ReservationItemResponse
import com.evdatec.domain.model.account.SessionTimer
import com.evdatec.domain.model.carparkdata.CarPark
import com.evdatec.domain.model.featureflag.FeatureFlag
import com.evdatec.domain.model.parking.ParkingFlow
import com.evdatec.domain.model.reservation.ReservationType
import com.evdatec.manager.LocationTracker
import com.evdatec.manager.ManagerProvider
import com.evdatec.manager.ReservationManager
import com.evdatec.model.mapper.CarParkDataMapper
import com.evdatec.model.mapper.ReservationDataMapper
import com.evdatec.model.reservation.ParkingLocation
import featureflag.FeatureFlagController
import app.reservation.mapping.ReservationDataMapper2
import session.OngoingSessionManager
import app.realm.model.ReservationItem
import app.realm.model.Vehicle
import org.threeten.bp.ZoneId as TimeParser
import app.util2.DateUtils

class HomepagePresenter2(
    view: HomeScreen2,
    model: HomepageModel,
    private val appConfigManager: ManagerProvider,
    private val gpsLocationManager: LocationTracker,
    private val reservationManager: ReservationManager,
    private val accountManager: AccountManager,
    private val ongoingSessionManager: OngoingSessionManager,
    private val featureFlagController: FeatureFlagController
) : HomepagePresenter(view, model), HomeView {
    /**
     * First bookable car park from the latest non-empty search result. It is null when none
     * qualifies, and then the park-now click does nothing.
     */
    private var nearestCarPark: CarPark? = null
    /**
     * Taken from location bind responses. It is copied onto a ParkingLocation only when it is
     * non-null and not blank.
     */
    private var timeZoneId: String? = null

    /**
     * Set by showCarPark. While it is null, showParkAgain and showLocationDetails ignore their
     * responses.
     */
    private var selectedCarPark: CarPark? = null
    /**
     * Becomes true once the user opens the ongoing session alert, which stops
     * handleReservationItem from calling showTimeoutDialog and hideContent. onSessionTitleClicked
     * sets it back to false.
     */
    private var sessionShown = false
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Running this loads reservations and posts itself again, so a single run starts a repeating
     * one-minute chain.
     */
    private val refreshRunnable = Runnable { scheduleRefresh() }
    /**
     * Drives the one-second session timer. scheduleSessionTimer checks isActive so a second loop
     * is not started.
     */
    private val debouncer = PollingManager()

    /**
     * Starts as ONE_TIME and is changed by the subscription and one-time clicks. It decides what a
     * parking widget click shows.
     */
    private var selectedParkingFlow: ParkingFlow = ParkingFlow.ONE_TIME
    init {
        // The model reports its results back through this presenter's HomeView callbacks.
        model.setListener(this)
    }

    private fun stopRefreshTimer() {
        // Removes only a pending post, so the next minute's load is cancelled.
        mainHandler.removeCallbacks(refreshRunnable)
    }

    private fun refreshIfEligible() {
        // All three conditions must hold. For example, a logged-out user gets no polling even when
        // both settings are on.
        if (isLocationBasedSearchEnabled() && accountManager.isLoggedIn() && appConfigManager.settingsManager.isSessionPollingEnabled()) {
            // Calling run directly makes the first load happen now, and later loads follow every
            // 60 seconds.
            refreshRunnable.run()
        }
    }

    private fun applyParkingFlowView() {
        if (featureFlagController.isEnabled(FeatureFlag.SUBSCRIPTION_FLOW)) {
            view?.showEmptyMessage()
            view?.setSelectedParkingFlow(selectedParkingFlow)
        } else {
            view?.hideProgress()
        }
    }

    private fun restoreOngoingSession() {
        view?.onSessionExpired()
        view?.refreshHome()
        // Runs only when a session is stored. The item is shown once and then cleared, so a later
        // null response does not show it again.
        ongoingSessionManager.takeIf { it.hasOngoingSession() }
            ?.getOngoingSession()
            ?.let { reservationItem ->
                view?.showDialog(reservationItem)
                ongoingSessionManager.clearOngoingSession()
            }
    }

    // Fetches the ongoing reservation and repeats every minute until stopped.
    private fun scheduleRefresh() {
        model.loadReservations()
        // 60_000 ms is one minute. Posting refreshRunnable again continues the cycle until
        // stopRefreshTimer removes it.
        mainHandler.postDelayed(refreshRunnable, 60_000)
    }

    private fun requestCurrentLocation() {
        // The last known location is used right away when there is one. Otherwise a listener waits
        // for the next update.
        gpsLocationManager.lastLocation.let { location ->
            location?.let { loc ->
                model.searchCarParksNearLocation(
                    loc,
                    appConfigManager.settingsManager.locationSearchCountriesParameter
                )
                // Tracking is stopped after one search, so each attach searches only once.
                gpsLocationManager.stop()
            } ?: requestLocationUpdates()
        }
    }

    private fun isDefaultFlowAvailable(): Boolean =
        appConfigManager.settingsManager.isDefaultFlowEnabled()

    private fun isLocationBasedSearchEnabled(): Boolean =
        appConfigManager.settingsManager.isLocationBasedSearchEnabled()

    /**
     * A car park counts as bookable only when online booking is on, the mapper does not report it
     * as OPnGO, and booking is enabled for its country.
     */
    private fun isCarParkBookable(park: CarPark): Boolean =
        park.isBookingOnlineEnabled &&
                !CarParkDataMapper.run { park.isOPnGOCarPark() } &&
                appConfigManager.settingsManager.isBookingEnabledForCountry(park.countryCode)

    private fun allowsParkNow(): Boolean =
        reservationManager.getReservation().allowedReservationTypes
            .contains(ReservationType.PARK_NOW)

    private fun allowsParkYouGo(): Boolean =
        reservationManager.getReservation().allowedReservationTypes
            .contains(ReservationType.PARK_YOU_GO)

    // Updates the elapsed time of the ongoing session once per second.
    private fun scheduleSessionTimer() {
        // handleReservationItem runs on every minute refresh, and this guard keeps those calls
        // from stacking pollers.
        if (!debouncer.isActive()) {
            debouncer.startPolling(1000L) {
                ongoingSessionManager.getOngoingSession()?.let { item ->
                    val startDate = item.startDateISO
                    // The start date is parsed in the session's own zone, so the epoch millis
                    // match the real start time.
                    val zone = TimeParser.of(item.timeZone)
                    updateSessionTimer(
                        DateUtils.parseInZone(startDate, zone).toInstant().toEpochMilli()
                    )
                }
            }
        }
    }

    private fun applyParkAgainResponse(response: ParkAgainResponse, park: CarPark) {
        val location = ParkingLocation.getFromCarPark(park)
        // A null or blank id leaves the time zone that getFromCarPark produced.
        timeZoneId?.takeIf { it.isNotBlank() }?.let { location.setTimeZoneId(timeZoneId) }

        reservationManager.also { rm ->
            rm.setParkingLocation(location)
            rm.selectCarPark(park)
            rm.setReservationType(ReservationType.PARK_NOW)

            // The date range is set only when both the from and to dates exist. The display rate
            // is set whenever a product exists.
            response.getParkingProduct()?.let { product ->
                product.actualFromDateISO?.let { from ->
                    product.actualToDateISO?.let { to ->
                        rm.setDateRange(
                            DateUtils.parseIsoDate(from),
                            DateUtils.parseIsoDate(to)
                        )
                    }
                }
                rm.setDisplayRate(
                    ReservationDataMapper2
                        .displayRateMapper
                        .map(product)
                )
            }

            // Vehicle and card data are stored only when the response carries them, so earlier
            // values are otherwise left as they were.
            if (response.hasVehicle()) {
                rm.setReservationList(ReservationDataMapper.run { response.generateVehicle() })
            }
            if (response.hasCreditCard()) {
                rm.setCreditCard(ReservationDataMapper.run { response.generateCreditCard() })
            }
        }
    }

    private fun saveSelectedCarPark(park: CarPark) {
        val location = ParkingLocation.getFromCarPark(park)
        timeZoneId?.takeIf { it.isNotBlank() }?.let { location.setTimeZoneId(timeZoneId) }

        reservationManager.also { rm ->
            rm.setParkingLocation(location)
            rm.selectCarPark(park)
        }
    }

    private fun proceedWithNearestCarPark() {
        // A null nearestCarPark, meaning no search result or no bookable park, makes the click do
        // nothing.
        nearestCarPark?.let { park ->
            saveSelectedCarPark(park)
            view?.reloadData()
            model.trackParkNow()
        }
    }

    private fun proceedWithParkYouGo() {
        if (accountManager.isLoggedIn()) {
            view?.dismissDialogs()
            model.trackParkNow()
        } else {
            view?.hideTimer()
        }
    }

    private fun handleReservationItem(response: ReservationItemResponse) {
        // This local model shadows the presenter's model property inside this method.
        val model = ReservationDataMapper2
            .reservationItemMapper
            .map(response)
        // The cached item is what restoreOngoingSession, onOngoingSessionClicked and the timer
        // poller read.
        ongoingSessionManager.setOngoingSession(
            ReservationItem(
                model,
                model.vehicles?.map { Vehicle(it) }
            )
        )
        scheduleSessionTimer()

        // The timeout dialog and hidden content are reapplied on each refresh until the user has
        // opened the session alert.
        if (!sessionShown) {
            view?.showTimeoutDialog()
            view?.hideContent()
        }
    }

    private fun updateSessionTimer(startTime: Long) {
        val dateUtils = DateUtils
        // Example: with a start 90 s ago, elapsedMillis is 90_000 and every formatter is given 90
        // seconds, each extracting its own unit.
        val elapsedMillis = dateUtils.now().toInstant().toEpochMilli() - startTime

        view?.showSessionTimer(
            SessionTimer(
                dateUtils.formatDays(elapsedMillis / 1000),
                dateUtils.formatHours(elapsedMillis / 1000),
                dateUtils.formatMinutes(elapsedMillis / 1000),
                dateUtils.formatSeconds(elapsedMillis / 1000)
            )
        )
    }

    override fun onOngoingSessionClicked() {
        ongoingSessionManager.takeIf { it.hasOngoingSession() }
            ?.getOngoingSession()
            ?.let { reservationItem ->
                view?.onSessionExpired()
                view?.showAlert(reservationItem)
                // This marks the session as seen so minute refreshes stop reopening the timeout
                // dialog.
                sessionShown = true
            }
    }

    override fun showReservation(response: ReservationItemResponse?) {
        if (response != null) {
            handleReservationItem(response)
        } else {
            restoreOngoingSession()
        }
    }

    override fun onParkAgainClicked() {
        view?.showWelcome()
        model.loadParkAgainWithFallback()
        model.trackRepeatPurchase()
    }

    override fun onParkNowClicked() {
        when {
            // Park-now wins when both types are allowed. When neither is allowed, the click does
            // nothing.
            allowsParkNow() -> proceedWithNearestCarPark()
            allowsParkYouGo() -> proceedWithParkYouGo()
        }
    }

    override fun onParkingWidgetClicked() {
        when (selectedParkingFlow) {
            ParkingFlow.ONE_TIME -> {
                view?.showHome()
            }
            ParkingFlow.SUBSCRIPTION -> {
                view?.showLastActivity()
            }
            else -> {
            }
        }
        model.trackSearch()
    }

    override fun onSubscriptionClicked() {
        selectedParkingFlow = ParkingFlow.SUBSCRIPTION
    }

    override fun showLocationData(response: LocationDataBindResponse?) {
        reservationManager.setReference(response?.defaultCustomerFlow)

        if (response?.popularRatesExist == true) {
            with(reservationManager.getReservation()) {
                // PAY_NOW is added only when popular rates exist, and it does not change the
                // park-now checks below.
                allowedReservationTypes = allowedReservationTypes + ReservationType.PAY_NOW
            }
        }

        // The time zone is stored only in this case, so the time zone from an unqualified response
        // is not kept here.
        if ((allowsParkNow() or allowsParkYouGo()) && isDefaultFlowAvailable()) {
            nearestCarPark?.let { view?.showTitle(it.name) }
            timeZoneId = response?.timeZoneIdentifier
        }
    }

    override fun onOkClicked() {
        view?.showTimeoutDialog()
    }

    override fun showCarParks(carParks: List<CarPark>) {
        if (carParks.isNotEmpty()) {
            // Takes the first bookable park in list order. An empty list skips this and keeps the
            // earlier value.
            nearestCarPark = carParks.firstOrNull { isCarParkBookable(it) }
            nearestCarPark?.let { model.bindCarParkAndShow(it) }
        }
    }

    override fun showEmptyState() {
        view?.showProgress()
        view?.showCountdown(R.string.opngo_locations_not_found)
    }

    override fun showNoReservations() {
        view?.showProgress()
        view?.showCountdown(R.string.opngo_reservations_not_found)
    }

    override fun showParkAgain(response: ParkAgainResponse?) {
        response?.let { parkAgainResponse ->
            selectedCarPark?.let { park ->
                applyParkAgainResponse(parkAgainResponse, park)
                view?.showLoginPrompt()
            }
        }
    }

    override fun showLocationDetails(response: LocationDataBindResponse?) {
        response?.let {
            selectedCarPark?.let { view?.showErrorMessage(it.name) }
            // The time zone is updated even when no car park is selected.
            timeZoneId = it.timeZoneIdentifier
        }
    }

    override fun onViewAttached() {
        // Without location permission no search runs, so nearestCarPark stays as it was.
        if (gpsLocationManager.hasPermission()) {
            requestCurrentLocation()
        }
        applyParkingFlowView()
        model.loadParkAgain()
        refreshIfEligible()
    }

    override fun onViewDetached() {
        // The next attach's refresh starts the session poller again when a session is ongoing.
        stopRefreshTimer()
        // Stops the timer poller. The next eligible refresh restarts it when a session still
        // exists.
        debouncer.stopPolling()
    }

    override fun showCarPark(carPark: CarPark) {
        selectedCarPark = carPark
        // The name is used as it stands. The model's response comes back through
        // showLocationDetails or showLocationData.
        model.bindCarFark(carPark)
    }

    override fun onEndSessionClicked() {
        view?.dismissDialogs()
    }
    override fun onParkOneTimeClicked() {
        selectedParkingFlow = ParkingFlow.ONE_TIME
    }

    private fun onLocationReceived(location: Location) {
        model.searchCarParksNearLocation(
            location,
            appConfigManager.settingsManager.locationSearchCountriesParameter
        )
        gpsLocationManager.stop()
    }

    // Used when no last known location is available.
    private fun requestLocationUpdates() {
        gpsLocationManager.setListener { location ->
            onLocationReceived(location!!)
        }
    }

    override fun onSessionTitleClicked() {
        view?.refreshHome()
        stopRefreshTimer()
        // The pending post is removed before running so only one refresh chain remains.
        refreshRunnable.run()
        view?.hideContent()
        // Clearing the flag lets the next refresh show the timeout dialog again.
        sessionShown = false
    }
}
