/*
 * Abstract LifecycleHandler presenter for reservations; subclasses load and refresh the list,
 * handle a click on a reservation and its amend and cancel actions, deal with the empty case, and
 * update one reservation with a VehicleDomainModel list.
 */
package com.evdatec.ui.activitiespage.reservations;

import com.evdatec.data.dto.api.reservation.response.CancelAmendPolicyResponse;
import com.evdatec.domain.model.reservation.UserReservationDomainModel;
import com.evdatec.domain.model.reservation.VehicleDomainModel;

import app.mvp.LifecycleHandler;

import java.util.List;

public abstract class ReservationsPresenter extends LifecycleHandler {

    public abstract void loadReservations();

    public abstract void refresh();

    public abstract void onReservationClicked(UserReservationDomainModel reservation);

    /**
     * The only member that returns data: a List of VehicleDomainModel, the same element type that
     * updateReservation receives.
     */
    public abstract List<VehicleDomainModel> getReservations();

    public abstract void onEmpty();

    public abstract void updateReservation(UserReservationDomainModel reservation, List<VehicleDomainModel> reservations);

    public abstract void onAmendClicked(UserReservationDomainModel reservation);

    public abstract void onCancelClicked(UserReservationDomainModel reservation);

    public abstract void showAmendPolicy(CancelAmendPolicyResponse amendPolicy);

    public abstract void showCancelDialog(UserReservationDomainModel reservation);
}
