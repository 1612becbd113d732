/*
 * View2 contract for a reservations dialog: it shows messages, a ticket dialog, day and time
 * choices with a count limit, an item list, loading, empty and enabled states, and an amend
 * dialog.
 */
package com.evdatec.ui.activitiespage.reservations;

import com.evdatec.data.dto.api.reservation.response.CancelAmendPolicyResponse;
import com.evdatec.domain.model.reservation.UserReservationDomainModel;
import com.evdatec.domain.model.reservation.VehicleDomainModel;

import app.mvp.View2;

import java.util.List;

import listitem.ListItemStatus;

public interface ReservationsDialogView extends View2 {
    void showMessageText(String message);

    void showTicketDialog(UserReservationDomainModel reservation, ListItemStatus type);

    void showRetry();

    /**
     * Takes an int rather than text, as does showErrorRes below.
     */
    void showTitleRes(int selectTimeYouWantArrive);

    /**
     * Days and times come as two separate VehicleDomainModel lists, with the reservation they
     * belong to and maxCount as a plain int.
     */
    void showSelection(UserReservationDomainModel reservation, List<VehicleDomainModel> days, List<VehicleDomainModel> time, int maxCount);

    void showErrorRes(int unableLoadDays);

    void hideDialog();

    void closeDialog();

    void setItems(List<UserReservationDomainModel> items);

    void showToast(String message);

    void setEnabled(boolean value);

    void setLoading(boolean value);

    void showEmptyView();

    void refreshScreen();

    void showAmendDialog(CancelAmendPolicyResponse amendPolicy, int extendHours, String day, String time);
}
