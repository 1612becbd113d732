/*
 * BaseDialogView contract for a reservations list: it shows or hides the empty state, shows the
 * list, loading and messages, and shows cancel and amend policies and auto-renew status.
 */
package com.evdatec.ui.activitiespage.reservations;

import com.evdatec.data.dto.api.reservation.response.AutoRenewResponse;
import com.evdatec.data.dto.api.reservation.response.CancelAmendPolicyResponse;
import com.evdatec.domain.model.reservation.UserReservationDomainModel;

import app.mvp.BaseDialogView;

import java.util.List;

public interface ReservationsView extends BaseDialogView {

    void showEmptyState();

    void hideEmptyState();

    void showReservations(List<UserReservationDomainModel> reservations, boolean isRefresh);

    void showLoading();

    void hideLoading();

    void showMessage(String message);

    /**
     * Takes the reservation together with its CancelAmendPolicyResponse, while showAmendPolicy
     * below takes only the policy.
     */
    void showCancelPolicy(UserReservationDomainModel reservation, CancelAmendPolicyResponse cancelPolicy);

    void showAutoRenew(AutoRenewResponse status);

    void showAmendPolicy(CancelAmendPolicyResponse amendPolicy);
}
