/*
 * Drives the duration wheel screen: it turns user actions into calls on BaseDurationModel and
 * implements DurationWheelView, the interface DurationModel casts its view to when rates,
 * increments or errors come back. It keeps the selection mode, whether quick park-now was chosen,
 * whether start has run once, and the JSON of the last multi-product list. start loads increments;
 * showIncrements immediately selects an increment, which fetches rates, and showWheelItems then
 * shows one price or stores the product list and its cheapest rate. The primary and secondary
 * actions commit the selection through the model, marking park-now first when it is enabled.
 */
package com.evdatec.ui.reservation.duration.wheel

import com.google.gson.Gson
import com.evdatec.R
import com.evdatec.data.dto.api.apierror.ApiException
import com.evdatec.data.dto.api.reservation.response.TimeIncrementResponse
import com.evdatec.designsystem.view.button.ButtonUiState
import com.evdatec.domain.model.parking.ParkingSelectionMode
import com.evdatec.domain.model.reservation.DisplayRateDomainModel
import com.evdatec.domain.model.reservation.ReservationType
import com.evdatec.manager.ReservationManager
import com.evdatec.ui.reservation.duration.ReservationTimeZoneResolver
import app.config.AppConfig
import app.util2.CurrencyFormatter
import errors.ApiErrorMapper
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.temporal.ChronoUnit

class DurationPresenter(
    view: DurationWheelScreen,
    model: BaseDurationModel,
    private val reservationManager: ReservationManager,
    private val gson: Gson,
    private val appConfig: AppConfig,
) : DurationWheelPresenter(view, model), DurationWheelView {
    companion object

    private fun model() = model

    /**
     * Guards the one-time setup in start; later start calls only refresh according to the current
     * mode.
     */
    private var initialized = false

    /**
     * Set only when several products come back and passed with the header in showWheelType; it
     * keeps its previous value when a later result has a single product.
     */
    private var productsJson: String? = null

    /**
     * Switched to PARK_UNTIL by clearWheel when no increments arrive and park-until is enabled,
     * and by onParkingModeSelected.
     */
    private var parkingSelectionMode: ParkingSelectionMode = ParkingSelectionMode.BY_DURATION
    /**
     * Set by onQuickParkNow and never cleared here, so later back and action clicks keep the
     * park-now behaviour.
     */
    private var parkNowEnabled: Boolean = false

    private fun currentTruncatedTime(): ZonedDateTime {
        return ZonedDateTime.ofInstant(
            Instant.now(),
            ZoneId.of(
                ReservationTimeZoneResolver.INSTANCE.getTimeZoneIdOf(reservationManager.getReservation())
            )
        ).truncatedTo(ChronoUnit.MINUTES)
    }

    private fun adjustTime(time: ZonedDateTime): ZonedDateTime {
        return time
    }

    /**
     * Prefers the end time already chosen on the reservation, so reopening the screen shows it;
     * otherwise the current minute in the reservation's zone.
     */
    private fun resolveToDateTime(): ZonedDateTime {
        return reservationManager.getReservation().parkingTime?.chosenToDateTime
            ?: adjustTime(currentTruncatedTime())
    }

    /**
     * A blank mapped message shows the minutes-full string instead of an empty title.
     */
    private fun showError(apiException: ApiException) {
        val errorMessage = ApiErrorMapper.instance.toMessage(apiException)

        if (errorMessage.isBlank()) {
            view?.showWheelMinutes(R.string.lb_parking_duration_wheel_item_minutes_full)
        } else {
            view?.showWheelTitle(errorMessage)
        }
    }

    private fun isParkUntilEnabled() = appConfig.isParkUntilEnabled()

    /**
     * Amount and parsed currency code go to CurrencyFormatter; the rate name is shown alongside
     * the price.
     */
    private fun displayPrice(product: DisplayRateDomainModel) {
        val price = product.amount
        val finalPrice =
            CurrencyFormatter.formatCurrency(
                price,
                CurrencyFormatter.parseCurrencyCode(product.currency?.currencyCode)
            )

        view?.showWheelDuration(finalPrice)
        view?.showWheelLocation(product.rateName)
    }

    private fun showSingleProduct(product: DisplayRateDomainModel) {
        (model() as BaseDurationModel).setCheapestProduct(product)

        displayPrice(product)

        view?.enableWheel()
        view?.showWheelProgress()
        showProgress()
    }

    /**
     * Products without an amount are ignored: amounts 4.50, null and 3.00 pick the 3.00 product,
     * and a list with no amounts gives null.
     */
    private fun findCheapestRate(products: List<DisplayRateDomainModel>): DisplayRateDomainModel? {
        return products.filter {
            it.amount != null
        }.minByOrNull {
            it.amount!!
        }
    }

    /**
     * The cheapest product is stored only when one exists, so a list without any amounts leaves
     * the product from an earlier setCheapestProduct call in place.
     */
    private fun showMultipleProducts(products: List<DisplayRateDomainModel>) {
        productsJson = gson.toJson(products)

        val cheapest = findCheapestRate(products)

        if (cheapest != null) {
            (model() as BaseDurationModel).setCheapestProduct(cheapest)
        }

        view?.disableWheel()
        view?.enableWheel()
        showProgress()
    }

    private fun showProgress() {
        view?.setWheelButtonState(ButtonUiState.Builder().setEnabled(true).build())
    }

    private fun hideProgress() {
        view?.setWheelButtonState(ButtonUiState.Builder().setEnabled(false).build())
    }

    private fun resetTimeWheel() {
        view?.showWheelPreview()
        view?.navigateToWheelNext()
        view?.hideWheelHeader()
    }

    /**
     * The time is always stored, so confirmSelection and applySelectedMode can use it later, but
     * rates are fetched only while in park-until mode.
     */
    override fun onUntilTimeSelected(toTime: ZonedDateTime) {
        (model() as BaseDurationModel).setParkUntilTime(toTime)

        if (parkingSelectionMode == ParkingSelectionMode.PARK_UNTIL) {
            resetTimeWheel()
            hideProgress()

            (model() as BaseDurationModel).fetchRatesForParkUntil()
        }
    }

    /**
     * Every increment choice starts a new by-duration fetch; the button stays disabled until a
     * product result calls showProgress, which an empty result does not do.
     */
    override fun onTimeIncrementSelected(timeIncrement: TimeIncrementResponse) {
        resetTimeWheel()
        hideProgress()

        (model() as BaseDurationModel).setTimeIncrement(timeIncrement)

        (model() as BaseDurationModel).fetchRatesForDuration()
    }

    override fun showWheelLoading() {
        view?.closeWheelPicker()
        view?.openWheelPicker()
    }

    /**
     * No products scrolls to the no-spots index. One product is shown with its price. Several are
     * kept as JSON for the header, with the cheapest stored in the model.
     */
    override fun showWheelItems(products: List<DisplayRateDomainModel>) {
        if (products.isEmpty()) {
            // no parking products available
            scrollToSelected()
        } else if (products.size == 1) {
            showSingleProduct(products.first())
        } else {
            showMultipleProducts(products)
        }
    }

    override fun showWheelType(parkingType: ReservationType) {
        view?.showWheelHeader(parkingType, productsJson)
    }

    override fun showApiError(apiException: ApiException) {
        view?.enableWheel()
        showError(apiException)
    }

    override fun showWheelApiError(apiException: ApiException) {
        view?.showWheelAvailability()
        showError(apiException)
    }

    override fun hideWheelLoading() {
        view?.resetWheel()
    }

    /**
     * Ends by selecting the preselected item, so each increment load also starts a rate fetch for
     * that item.
     */
    override fun showIncrements(
        incrementsList: ArrayList<TimeIncrementResponse>,
        selectedItem: TimeIncrementResponse
    ) {
        view?.run {
            enableWheel()

            showWheelIncrements(incrementsList, selectedItem)
            showWheelAvailability()
            showWheelSelectionMode(parkingSelectionMode)
        }

        onTimeIncrementSelected(selectedItem)
    }

    override fun scrollToSelected() {
        view?.enableWheel()
        view?.setWheelIndex(R.string.lb_parking_duration_wheel_item_no_spots)
    }

    /**
     * When park-until is enabled, an empty increment result moves the screen into park-until mode;
     * otherwise the wheel shows the no-parking string.
     */
    override fun clearWheel() {
        view?.showWheelAvailability()

        if (isParkUntilEnabled()) {
            this.parkingSelectionMode = ParkingSelectionMode.PARK_UNTIL

            view?.showWheelEmpty()
            view?.showWheelHint()
            view?.showWheelSelectionMode(parkingSelectionMode)
        } else {
            view?.setWheelIndex(R.string.lb_parking_duration_wheel_item_no_parking)
        }
    }

    /**
     * The first call sets up the wheel and forces by-duration mode. Later calls reload increments
     * only in by-duration mode and otherwise show the empty park-until state. The preview is
     * hidden on every call while park-until is disabled.
     */
    override fun start() {
        if (!initialized) {
            initialized = true

            view?.showWheelPrice(
                ReservationTimeZoneResolver.INSTANCE.getTimeZoneIdOf(reservationManager.getReservation()),
                30L,
                365,
                0
            )

            view?.showWheelTimeRange(
                currentTruncatedTime(),
                resolveToDateTime(),
                currentTruncatedTime(),
                adjustTime(currentTruncatedTime())
            )

            this.parkingSelectionMode = ParkingSelectionMode.BY_DURATION

            view?.showWheelSummary()

            (model() as BaseDurationModel).loadTimeIncrements()
        } else if (this.parkingSelectionMode == ParkingSelectionMode.BY_DURATION) {
            view?.showWheelSummary()

            (model() as BaseDurationModel).loadTimeIncrements()
        } else {
            view?.showWheelEmpty()
        }

        if (!isParkUntilEnabled()) {
            view?.hideWheelPreview()
        }
    }

    override fun selectWheelValue(parkingUpToTime: String) {
        view?.showWheelStartTime(parkingUpToTime)
    }

    /**
     * Only by-duration reloads increments; park-until waits for onUntilTimeSelected to fetch
     * rates.
     */
    override fun onParkingModeSelected(mode: ParkingSelectionMode) {
        view?.showWheelSelectionMode(mode)

        this.parkingSelectionMode = mode

        if (mode == ParkingSelectionMode.BY_DURATION) {
            view?.showWheelSummary()

            (model() as BaseDurationModel).loadTimeIncrements()
        } else {
            view?.showWheelEmpty()
        }
    }

    /**
     * In quick park-now mode the back press shows a snackbar instead of resetting and reopening
     * the picker.
     */
    override fun onBackClicked() {
        if (parkNowEnabled) {
            view?.showWheelSnackbar()
        } else {
            view?.onWheelReset()
            view?.openWheelPicker()
        }
    }

    override fun onDialogDismissed() {
        showWheelLoading()
    }

    /**
     * markParkNow runs before the selection is applied, so the reservation type is already
     * PARK_NOW when times and product are written; this path uses applySelectedMode, which also
     * sets the wheel state from the product's end date.
     */
    override fun onPrimaryActionClicked() {
        if (parkNowEnabled) {
            (model() as BaseDurationModel).markParkNow()
        }
        (model() as BaseDurationModel).applySelectedMode(parkingSelectionMode)
        (model() as BaseDurationModel).trackSelectedDuration()
    }

    /**
     * Same order as the primary action, but through confirmSelection, which writes only the times
     * that were set and refreshes the header.
     */
    override fun onSecondaryActionClicked() {
        if (parkNowEnabled) {
            (model() as BaseDurationModel).markParkNow()
        }
        (model() as BaseDurationModel).confirmSelection(parkingSelectionMode)
        (model() as BaseDurationModel).trackSelectedDuration()
    }

    override fun onQuickParkNow() {
        parkNowEnabled = true
    }

    override fun onProductChooserResult() {
        showWheelLoading()
    }
}
