/*
 * Defines the events the reservations view sends to its presenter: attach, row selection,
 * bottom-sheet actions, vehicle choice, load-more, search, reload and cancellation confirmation.
 * Each is abstract, so subclasses decide the handling; the constructor only hands the view and the
 * ReservationsPresenter model to BasePresenter.
 */
package com.evdatec.ui.activitiespage.reservations

import app.mvp.BasePresenter
import com.evdatec.data.dto.api.reservation.response.CancelAmendPolicyResponse
import com.evdatec.domain.model.reservation.UserReservationDomainModel
import com.evdatec.domain.model.reservation.VehicleDomainModel
import listitem.ListItemStatus

internal abstract class ReservationsPresenter2(view: ReservationsDialogView, activitiesPresenterModel: ReservationsPresenter) :
    BasePresenter<ReservationsDialogView, ReservationsPresenter>(view, activitiesPresenterModel) {

    abstract fun onReservationTimeStateChanged(reservationModel: UserReservationDomainModel, state: ListItemStatus)

    abstract fun onSearchQueryChanged(query: String)

    abstract fun onViewAttached()

    abstract fun onReservationDetailsRequested(reservation: UserReservationDomainModel)

    abstract fun onReservationAddVehicleRequested(reservation: UserReservationDomainModel)

    abstract fun onReservationExtendRequested(reservation: UserReservationDomainModel)

    abstract fun onReservationCancelRequested(reservation: UserReservationDomainModel)

    abstract fun onVehiclesSelected(reservation: UserReservationDomainModel, selectedVehicles: List<VehicleDomainModel>)

    abstract fun onVehicleSearchRequested()

    /**
     * In the view this is called only from refreshDataOnResume, not from a user action.
     */
    abstract fun loadReservations()

    abstract fun cancelReservationPolicyConfirmed(cancelAmendPolicyResponse: CancelAmendPolicyResponse)
}
