/*
 * Connects the waiting list screen to its model. Attach shows loading and starts the model, detach
 * stops it, and model callbacks decide which of loading, empty state, list and error dialogs the
 * view shows. Choosing an entry fills the shared Reservation from reservationManager with the
 * location and a default vehicle and payment method. It then loads the car park, whose success
 * opens purchases. The busy flag guards add requests and keeps loading visible while one is
 * pending.
 */
package app.waitinglist

import app.account2.AccountManager
import app.realm.model.WaitingListEntry
import com.evdatec.R
import com.evdatec.data.dto.api.apierror.ApiException
import com.evdatec.domain.model.carparkdata.CarPark
import com.evdatec.domain.model.waitinglist.SerializableWaitingList
import com.evdatec.manager.ReservationManager
import com.evdatec.model.reservation.ParkingLocation
import com.evdatec.model.reservation.Reservation
import errors.ApiErrorMapper
import io.realm.RealmList

class WaitingListPresenterImpl(private val view: WaitingListScreen, private val model: WaitingListModel,
                               private val reservationManager: ReservationManager,
                               private val accountManager: AccountManager): WaitingListPresenter, ReservationCallback {

    /**
     * True while an add request is in flight. It blocks a second add and keeps
     * hideLoadingIfNotBusy from hiding loading. Attach, onLoadFailed, onRefreshFailed and
     * onCarParkLoadFailed clear it;
     * success does not.
     */
    private var busy = false

    init {
        // Registered in init, so the model can call back before the view is attached.
        model.attachPresenter(this)
    }

    override fun onAttachedToWindow() {
        // Reset on every attach, so a request left pending from an earlier attach cannot block
        // adds.
        busy = false
        showLoading()
        model.start()
    }

    override fun onDetachedFromWindow() {
        model.stop()
    }

    private fun getReservation(): Reservation = reservationManager.getReservation()

    private fun showLoading() {
        view.showLoading()
    }

    override fun onWaitingListLoaded(waitingList: RealmList<WaitingListEntry>?) {
        waitingList?.let {
            if (it.isEmpty()) {
                view.showNoItems()
            } else {
                view.hideNoItems()
            }

            // An empty list hides loading only after the server has answered. For example, an
            // empty stored list seen during the first fetch keeps the spinner until
            // onRequestFinished.
            if (it.isNotEmpty() || model.isLoaded()) {
                hideLoadingIfNotBusy()
            }

            view.showWaitingList(it)
        }

        // Null means no active list is stored; the list itself is left as it is.
        if (waitingList == null) {
            view.showNoItems()
        }
    }

    /**
     * True when the mapper yields non-blank text; otherwise callers fall back to a string
     * resource.
     */
    private fun hasErrorMessage(apiException: ApiException): Boolean {
        return !ApiErrorMapper.toMessage(apiException).isNullOrBlank()
    }

    private fun hideLoadingIfNotBusy() {
        if (!busy) {
            view.hideLoading()
        }
    }

    override fun onLoadFailed(apiException: ApiException) {
        busy = false
        hideLoadingIfNotBusy()

        if (hasErrorMessage(apiException)) {
            view.showError(ApiErrorMapper.toMessage(apiException))
        } else {
            view.showErrorRes(R.string.error_get_reservation)
        }
    }

    override fun onCarParkLoadFailed() {
        busy = false
        view.showErrorRes(R.string.error_generic)
        // Hides loading directly rather than through hideLoadingIfNotBusy; busy was already
        // cleared just above.
        view.hideLoading()
    }

    override fun onCarParkSelected(carPark: CarPark) {
        reservationManager.selectCarPark(carPark)
        view.openPurchases()
    }

    override fun onRequestFinished() {
        hideLoadingIfNotBusy()
    }

    override fun onRefreshFailed() {
        busy = false
        view.showErrorRes(R.string.error_get_reservation)
        hideLoadingIfNotBusy()
    }

    override fun onWaitingListSelected(
        waitingListEntry: SerializableWaitingList
    ) {
        // The entry is stored on the reservation first, and prepareReservation fills in the rest.
        getReservation().waitingList = waitingListEntry
        prepareReservation(waitingListEntry)
    }

    override fun onRemoveFailed(apiException: ApiException) {
        // Unlike onLoadFailed, a remove failure leaves busy unchanged.
        hideLoadingIfNotBusy()

        if (hasErrorMessage(apiException)) {
            view.showError(ApiErrorMapper.toMessage(apiException))
        } else {
            view.showErrorRes(R.string.error_get_reservation)
        }
    }

    override fun onAddFailed() {
        view.showErrorRes(R.string.error_get_reservation)
        hideLoadingIfNotBusy()
    }

    override fun onNetworkError() {
        view.showErrorRes(R.string.availability_subtitle)
        hideLoadingIfNotBusy()
    }

    override fun onRemoveRequested(waitingListEntry: SerializableWaitingList) {
        showLoading()
        model.removeFromWaitingList(waitingListEntry)
    }

    override fun onRemoveConfirmRequested(
        waitingListEntry: SerializableWaitingList
    ) {
        view.confirmRemoval(waitingListEntry)
    }


    override fun onAddRequested(waitingListEntry: SerializableWaitingList) {
        // A second add while one is pending is dropped without any message.
        if (!busy) {
            busy = true

            showLoading()
            model.addToWaitingList(waitingListEntry)
        }
    }

    override fun onNoItems() {
        hideLoadingIfNotBusy()
        view.showEmptyState()
    }

    /**
     * Order: location first, then defaults for a missing vehicle and payment method, then the car
     * park request whose success opens purchases. With a null locationId no car park is loaded and
     * purchases are not opened.
     */
    private fun prepareReservation(waitingListEntry: SerializableWaitingList) {
        fillReservation(waitingListEntry)
        if (!hasVehicles()) {
            ensureVehicle()
        }

        if (!hasPaymentMethod()) {
            ensurePaymentMethod()
        }

        val locationId = waitingListEntry.locationId
        if (locationId != null) {
            model.loadCarPark(locationId)
        }
    }

    private fun hasVehicles(): Boolean = getReservation().parkingVehicles.isNotEmpty()

    private fun hasPaymentMethod(): Boolean = getReservation().parkingPaymentMethod != null

    private fun ensureVehicle() {
        // Only the first account vehicle is taken; with none, parkingVehicles stays empty.
        if (accountManager.hasVehicles()) {
            val vehicle = accountManager.vehicles.first()
            getReservation().parkingVehicles = listOf(vehicle)
        }
    }

    private fun ensurePaymentMethod() {
        // Takes the first account payment method; with none, the field stays null.
        if (accountManager.hasPaymentMethods()) {
            getReservation().parkingPaymentMethod = accountManager.paymentMethods.first()
        }
    }


    private fun fillReservation(waitingListEntry: SerializableWaitingList) {
        val reservation = reservationManager.getReservation()

        val location = ParkingLocation()
        // Unqualified location here is the local ParkingLocation, which shadows the entry's field;
        // this.location reaches the entry's own location for the name.
        waitingListEntry.apply {
            location.locationId = locationId
            location.locationName = this.location
        }

        reservation.parkingLocation = location
    }
}
