/*
 * Drives a reservations dialog by turning user actions on a reservation into loading-state changes
 * on the view plus requests to the model. Results come back through the overridden show and hide
 * methods, which update titles, lists, dialogs and errors. The presenter registers itself as the
 * model's listener during construction. Connectivity is checked on every reload. Cancellation
 * details format the refund and fee in the policy's currency, and a vehicle selection is sent to
 * the model only when it differs from the current vehicles.
 */
package com.evdatec.ui.activitiespage.reservations

import com.evdatec.Indigo
import com.evdatec.R
import com.evdatec.data.dto.api.reservation.response.AutoRenewResponse
import com.evdatec.data.dto.api.reservation.response.CancelAmendPolicyResponse
import com.evdatec.domain.model.reservation.UserReservationDomainModel
import com.evdatec.domain.model.reservation.VehicleDomainModel
import com.evdatec.model.reservation.Reservation
import app.util2.AndroidUtils
import app.util2.CurrencyFormatter
import listitem.ListItemStatus
import java.math.BigDecimal

internal class ReservationsPresenter4(
    private val view: ReservationsDialogView,
    private val model: ReservationsPresenter,
): ReservationsPresenter2(view, model), ReservationsView {
    /**
     * Recomputed on every read, so each reload sees the current network state.
     */
    private val isConnected: Boolean
        get() = AndroidUtils.isNetworkConnected(Indigo.getInstance())

    init {
        // Registers this presenter with the model as its listener during construction, before any
        // of the requests below can reach the model.
        model.setListener(this)
    }

    override fun showLoading() {
        view.showTitleRes(R.string.activities_payment_details_title)
        model.refresh()
        view.closeDialog()
    }

    override fun showAmendPolicy(policy: CancelAmendPolicyResponse) {
        // A null canCancel counts as not cancellable, so only an explicit true leads to the
        // cancellation details.
        if (policy.canCancel == true) {
            showCancellationDetails(policy)
        } else {
            view.showTitleRes(R.string.activities_reservations_amend_not_possible)
        }
    }

    override fun showReservations(reservations: List<UserReservationDomainModel>, lastPage: Boolean) {
        hideProgress()
        // Example: 0 items with lastPage true hides the dialog, while 0 items with lastPage false
        // still goes to updateReservations with the empty list.
        if (shouldShowEmptyState(reservations.size, lastPage)) {
            view.hideDialog()
        } else {
            // Reached with a non-empty list or while more pages remain; on the last page the empty
            // view is shown alongside the items.
            if (lastPage) {
                view.showEmptyView()
            }
            updateReservations(reservations)
        }
    }

    override fun showMessage(message: String) {
        hideProgress()
        view.showToast(message)
    }

    override fun hideLoading() {
        hideProgress()
        view.showErrorRes(R.string.activities_reservations_error_autorenew)
    }

    override fun onReservationCancelRequested(reservation: UserReservationDomainModel) {
        view.setLoading(true)
        model.onReservationClicked(reservation)
    }

    override fun onReservationExtendRequested(reservation: UserReservationDomainModel) {
        showProgress()
        model.showCancelDialog(reservation)

    }

    override fun onReservationAddVehicleRequested(reservation: UserReservationDomainModel) {
        showProgress()
        model.onCancelClicked(reservation)
    }

    override fun onReservationDetailsRequested(reservation: UserReservationDomainModel) {
        showProgress()
        model.onAmendClicked(reservation)
    }

    override fun onViewAttached() {
        reloadIfConnected()
    }

    override fun cancelReservationPolicyConfirmed(policy: CancelAmendPolicyResponse) {
        showProgress()
        model.showAmendPolicy(policy)
    }

    override fun onVehicleSearchRequested() {
        model.loadReservations()
    }

    override fun onReservationTimeStateChanged(reservation: UserReservationDomainModel, state: ListItemStatus) {
        view.showTicketDialog(reservation, state)
    }

    override fun loadReservations() {
        reloadIfConnected()
    }

    override fun onSearchQueryChanged(it: String) {
        view.showMessageText(it)
        model.onEmpty()
    }

    override fun onVehiclesSelected(reservation: UserReservationDomainModel, vehicle: List<VehicleDomainModel>) {
        // An empty or unchanged selection returns without showing progress or calling the model.
        if (vehiclesChanged(reservation.filteredVehicles, vehicle)) {
            showProgress()
            model.updateReservation(reservation, vehicle)
        }
    }

    override fun showCancelPolicy(reservation: UserReservationDomainModel, policy: CancelAmendPolicyResponse) {
        view.setLoading(false)
        // Loading is cleared first, so a null vehicle count ends with no spinner and no selection
        // shown.
        val vehicleCount = policy.numberOfVehicles
        if (vehicleCount != null) {
            // A null isMultipleVehicle is treated as false when the allowed vehicle count is
            // computed.
            val maxVehicles = Reservation.getNrOfVehiclesAllowed(policy.isMultipleVehicle == true, vehicleCount.toInt())
            view.showSelection(
                reservation,
                model.getReservations(),
                reservation.filteredVehicles,
                maxVehicles
            )
        }
    }

    override fun showAutoRenew(autoRenewResponse: AutoRenewResponse) {
        if (isStatusSuccess(autoRenewResponse)) {
            model.refresh()
        } else {
            view.showErrorRes(R.string.activities_reservations_error_autorenew)
        }
    }

    override fun showEmptyState() {
        model.refresh()
    }

    override fun hideEmptyState() {
        hideProgress()
        view.showErrorRes(R.string.error_activities_load_message)
    }

    /**
     * Shared by onViewAttached and loadReservations. When online, it enables the view and
     * refreshes the model. When offline, it only asks the view to refresh and leaves the model
     * untouched.
     */
    private fun reloadIfConnected() {
        if (isConnected) {
            view.setEnabled(true)
            model.refresh()
        } else {
            view.refreshScreen()
        }
    }

    private fun updateReservations(list: List<UserReservationDomainModel>) {
        view.showRetry()
        view.setItems(list)
    }

    private fun showProgress() {
        view.setLoading(true)
    }

    private fun hideProgress() {
        view.setLoading(false)
    }

    /**
     * The empty state applies only when no items came back and no further page exists.
     */
    private fun shouldShowEmptyState(list: Int, lastPage: Boolean) = list == 0 && lastPage

    /**
     * Only a status code of exactly 2 counts as success; any other value takes the error path in
     * showAutoRenew.
     */
    private fun isStatusSuccess(it: AutoRenewResponse) = it.statusCode == 2

    // True when a non-empty selection differs from the current vehicles by count or by licence plate
    private fun vehiclesChanged(currentVehicles: List<VehicleDomainModel>, selectedVehicles: List<VehicleDomainModel>): Boolean {
        if (selectedVehicles.isEmpty()) {
            return false
        } else if (currentVehicles.size != selectedVehicles.size) {
            return true
        } else {
            // Each selected plate must appear among the current ones. For example, current [A, B]
            // and selected [A, C] have the same size, but C is not found, so the result is true.
            // Selected [A, A] against [A, B] gives false, because every selected plate is found.
            for (selected in selectedVehicles) {
                var found = false
                for (currentVehicle in currentVehicles) {
                    if (selected.licensePlate == currentVehicle.licensePlate) {
                        found = true
                    }
                }
                if (!found) {
                    return true
                }
            }
        }
        return false
    }

    private fun showCancellationDetails(policy: CancelAmendPolicyResponse) {
        hideProgress()
        // Both amounts are formatted with the currency parsed from the policy's currency code.
        if (hasCancellationFee(policy)) {
            view.showAmendDialog(policy, R.string.activities_reservations_policy_fee_inclusive, CurrencyFormatter.formatCurrency(policy.refundAmount, CurrencyFormatter.parseCurrencyCode(policy.currencyCode)), CurrencyFormatter.formatCurrency(policy.cancellationFee, CurrencyFormatter.parseCurrencyCode(policy.currencyCode)))
        } else {
            // With no fee, the fee argument is null and the fee-exclusive text is used.
            view.showAmendDialog(policy, R.string.activities_reservations_policy_fee_exclusive, CurrencyFormatter.formatCurrency(policy.refundAmount, CurrencyFormatter.parseCurrencyCode(policy.currencyCode)), null)
        }
    }

    private fun hasCancellationFee(policy: CancelAmendPolicyResponse): Boolean {
        // A null fee counts as zero, so a null or zero fee selects the fee-exclusive dialog and
        // only a positive fee selects the inclusive one.
        return (policy.cancellationFee ?: BigDecimal.ZERO) > BigDecimal.ZERO
    }
}
